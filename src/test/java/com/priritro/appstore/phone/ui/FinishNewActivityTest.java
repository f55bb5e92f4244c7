/*
 * Tests the exit page's two buttons against a stub server session tied to the app. A helper makes
 * a server session with a phone and stores its id as the app's session prefs, so the page's
 * requests reach that session. The look button must only close the page. The exit button must log
 * out first, which clears the phone on the session and its device and empties the stored session
 * pref, and then end the app with status 0.
 */
package com.priritro.appstore.phone.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.priritro.appstore.phone.utils.SpUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import device.AppTest;
import server.StubServer;

public class FinishNewActivityTest extends AppTest {

    private static final String FINISH = "com.priritro.appstore.phone.ui.FinishNewActivity";

    /** A session of the server logged in with a phone, stored as the app's session. */
    private StubServer.Session loggedInSession() {
        // A fresh server session for a named device and channel; the test then marks it logged in
        // by giving it a phone.
        StubServer.Session session = server.newSession("finish-test-device", "phone", "xxtbkt");
        session.phone = "13900000009";
        // The device record carries the phone too, and exit must clear both.
        session.device.phone = session.phone;
        // The stored cookie and session id make the app's requests use this server session.
        SpUtils.setParam(RuntimeEnvironment.getApplication(), "JSESSIONID", "JSESSIONID=" + session.id);
        SpUtils.setParam(RuntimeEnvironment.getApplication(), "sessionId", session.id);
        return session;
    }

    @Test
    public void lookClosesThePageWithoutLoggingOut() {
        StubServer.Session session = loggedInSession();
        String shown = run("start " + FINISH, "tap iv_finish_new_activity_look_btn");
        assertTrue(shown, shown.contains("finish " + FINISH));
        // A null exit status means the app did not exit.
        assertNull(device.exitStatus());
        // The session keeps its phone, so no logout request reached the server.
        assertEquals("13900000009", session.phone);
    }

    @Test
    public void exitLogsOutBeforeTheAppEnds() {
        StubServer.Session session = loggedInSession();
        String shown = run("start " + FINISH, "tap iv_finish_new_activity_exit_btn");
        // The app must end with status 0 after the logout.
        assertTrue(shown, shown.contains("app exited with status 0"));
        assertNull(session.phone);
        assertNull(session.device.phone);
        // The default "x" would come back if the key were missing, so "" shows the pref was set to
        // empty.
        assertEquals("", SpUtils.getParam(RuntimeEnvironment.getApplication(), "JSESSIONID", "x"));
    }
}
