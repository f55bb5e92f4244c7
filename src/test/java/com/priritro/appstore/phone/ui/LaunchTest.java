/*
 * Tests the launch path from the app's start screen to a home, with an EventBus listener that
 * collects each session answer posted as MessageEndTime. `toHome` and `toPermission` run script
 * steps and then step the looper in 250 ms waits until a home is on top with the expected answers,
 * or until a permission dialog shows. The two share `mark`, so answers that came during the
 * permission wait still count toward the home. `paidAccount` binds a server account with an end
 * time to this device, which sends the launch through the splash. The tests cover consent, the
 * flavours, channels and grades that get the splash, repeated phone-state denials, a stopped
 * server, and the interstitial's hand-off to the player.
 */
package com.priritro.appstore.phone.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.priritro.appstore.phone.bean.MessageEndTime;
import com.priritro.appstore.phone.utils.SpUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import device.AppTest;
import server.StubServer;

public class LaunchTest extends AppTest {

    /**
     * Package prefix shared by the start and finish lines that the tests expect.
     */
    private static final String UI = "com.priritro.appstore.phone.ui.";

    /**
     * Session answers in arrival order; the waits below compare its size to a starting count.
     */
    private final List<MessageEndTime> answers = new ArrayList<>();

    @Subscribe
    public void onMessageEvent(MessageEndTime answer) {
        answers.add(answer);
    }

    /**
     * The default bus is shared, so the test registers before each test and unregisters after it.
     */
    @Before
    public void listen() {
        EventBus.getDefault().register(this);
    }

    @After
    public void stopListening() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs the steps, then the looper until a home is on top and the session answers have come:
     * the launch's, and the tbkt home's own (it asks for one as it opens).
     */
    private String toHome(String... steps) {
        // A count left by `toPermission` is used and then cleared, so answers that arrived during
        // the permission wait still count; without it, counting starts now.
        int from = mark != null ? mark : answers.size();
        mark = null;
        StringBuilder shown = new StringBuilder(run(steps));
        // At most 120 waits of 250 ms, 30 s of looper time, before the transcript is returned as
        // it stands.
        for (int i = 0; i < 120 && !settled(from); i++) {
            shown.append(run("wait 250"));
        }
        return shown.toString();
    }

    /**
     * Answer count saved by `toPermission` for the next `toHome`; null when none is pending.
     */
    private Integer mark;

    /** Runs the steps, then the looper until the screen asks for permissions (after the session answer). */
    private String toPermission(String... steps) {
        // The session answer comes before the permission dialog, so counting starts before these
        // steps.
        mark = answers.size();
        StringBuilder shown = new StringBuilder(run(steps));
        for (int i = 0; i < 120 && !shown.toString().contains("dialog: permission"); i++) {
            shown.append(run("wait 250"));
        }
        return shown.toString();
    }

    /** Binds a paid account to this device, under both ids it asks sessions with (with and without phone state). */
    private void paidAccount(String phone, String pEndTime) {
        // The account's end time sets what the server reports; a far-off date makes the session
        // unexpired.
        StubServer.Account account = server.newAccount(phone, "secret1");
        account.pEndTime = pEndTime;
        // Session ids asked without phone state carry an "n" prefix; stripping it matches both
        // forms of this device.
        String id = session().device.uniqueStr.replaceFirst("^n", "");
        for (StubServer.Session each : server.sessions.values()) {
            if (each.device.uniqueStr.replaceFirst("^n", "").equals(id)) {
                // An empty end time unbinds the device (phone null), which is how each `finally`
                // block below resets it.
                each.device.phone = pEndTime.isEmpty() ? null : phone;
            }
        }
    }

    private boolean settled(int from) {
        // Only a screen whose class name starts with "Home" counts as arrived.
        if (device.top() == null || !device.top().getClass().getSimpleName().startsWith("Home")) {
            return false;
        }
        // The sync-course home asks for its own answer as it opens, so it needs two new answers
        // and the reading home one. From a count of 3, HomeTbActivity settles at 5.
        return answers.size() >= from + (device.top() instanceof HomeTbActivity ? 2 : 1);
    }

    /** One launch opens one home, whatever session answers reach its finished starter. */
    private static void oneHome(String shown) {
        // Exactly one "start …Home" line, however many answers arrived.
        assertEquals(shown, 1, shown.split("start " + UI + "Home", -1).length - 1);
    }

    private StubServer.Session session() {
        // The server session is found by the id the app stored in its prefs.
        return server.sessions.get((String) SpUtils.getParam(RuntimeEnvironment.getApplication(), "sessionId", ""));
    }

    @Test
    public void firstLaunchAsksConsentCancelEndsConfirmGoesHomeAndIsKept() {
        String shown = run("launch");
        // The consent dialog must follow the start screen's start directly.
        assertTrue(shown, shown.contains("start " + UI + "MainActivity\ndialog: 用户协议与隐私政策"));
        shown = run("dialog 不同意");
        // Refusing consent ends the app with status 1.
        assertTrue(shown, shown.contains("app exited with status 1"));

        // Agreeing goes to the sync-course home with the default grade note and position -1.
        shown = toHome("launch", "dialog 同意");
        assertTrue(shown, shown.contains("start " + UI + "HomeTbActivity {note=xxtbkt_G01, position=-1}"));
        assertTrue(shown, shown.contains("finish " + UI + "MainActivity"));
        oneHome(shown);

        // Consent is kept, so a second launch shows no dialog.
        shown = toHome("launch");
        assertFalse(shown, shown.contains("dialog:"));
        assertTrue(shown, shown.contains("start " + UI + "HomeTbActivity"));
        oneHome(shown);
    }

    @Test
    public void secondFlavourGetsItsHomeWithNoteAndPosition() {
        // The reading flavour goes to its own home and passes on the note and position given to
        // the start screen.
        String shown = toHome("pref apk_type=xx_zw", "start " + UI + "MainActivity note=xxtbkt_G05 position=2",
                "dialog 同意");
        assertTrue(shown, shown.contains("start " + UI + "HomeMzYdActivity {note=xxtbkt_G05, position=2}"));
        oneHome(shown);
    }

    @Test
    public void unexpiredSessionGoesThroughTheSplashWhoseAdReportsNoneToTheHome() {
        // This first launch creates the session that `paidAccount` then binds.
        toHome("pref is_agree=true", "launch");
        paidAccount("13900001101", "2999-12-31");
        try {
            String shown = toPermission("launch");
            // Allowing phone state lets the launch go on; the splash starts first and is finished
            // right after the home starts.
            shown += toHome("dialog Allow");
            assertTrue(shown, shown.contains("start " + UI + "SplashAdActivity {note=xxtbkt_G01, position=-1}"));
            assertTrue(shown, shown.contains("dialog: permission READ_PHONE_STATE"));
            assertTrue(shown, shown.contains("start " + UI + "HomeTbActivity {note=xxtbkt_G01, position=-1}\n"
                    + "finish " + UI + "SplashAdActivity"));
        } finally {
            // Binds the device to an account with no end time, so later tests start unpaid.
            paidAccount("13900001103", "");
        }
    }

    @Test
    public void splashOnlyForItsChannelsAndGrades_noteBeforeStoredGrade() {
        toHome("pref is_agree=true", "launch");
        paidAccount("13900001102", "2999-12-31");
        try {
            // The google and vivo channels never show the splash, even for a paid session.
            String shown = toHome("pref channel_type=google", "launch");
            assertFalse(shown, shown.contains("SplashAdActivity"));
            shown = toHome("pref channel_type=vivo", "launch");
            assertFalse(shown, shown.contains("SplashAdActivity"));

            // With stored grade G03, the phone channel skips the splash and the home uses G03.
            shown = toHome("pref channel_type=phone", "pref categorykind=xxtbkt_G03", "launch");
            assertFalse(shown, shown.contains("SplashAdActivity"));
            assertTrue(shown, shown.contains("start " + UI + "HomeTbActivity {note=xxtbkt_G03, position=-1}"));

            // A note passed to the start screen (G02) is used before the stored grade, and this
            // grade gets the splash; denying phone state still reaches the home.
            shown = toPermission("start " + UI + "MainActivity note=xxtbkt_G02 position=4");
            shown += toHome("dialog Deny");
            assertTrue(shown, shown.contains("start " + UI + "SplashAdActivity {note=xxtbkt_G02, position=4}"));
            assertTrue(shown, shown.contains("start " + UI + "HomeTbActivity {note=xxtbkt_G02, position=4}"));
        } finally {
            paidAccount("13900001103", "");
        }
    }

    @Test
    public void huaweiAsksPhoneStateUntilDeniedThreeTimesThenGoesWithout() {
        run("pref channel_type=huawei", "pref is_agree=true");
        // Each of three launches asks for phone state. A denial brings a notice whose confirm goes
        // home with a session id asked without phone state (the "n" prefix).
        for (int denial = 1; denial <= 3; denial++) {
            String shown = run("launch", "dialog Deny");
            assertTrue(shown, shown.contains("dialog: permission READ_PHONE_STATE | Allow | Deny"));
            assertTrue(shown, shown.contains("dialog: 提示"));
            shown = toHome("dialog 确定");
            assertTrue(shown, shown.contains("start " + UI + "HomeTbActivity"));
            assertTrue(session().device.uniqueStr.startsWith("n"));
        }
        // After three denials the launch no longer asks and still uses the "n" form.
        String shown = toHome("launch");
        assertFalse(shown, shown.contains("permission"));
        assertTrue(shown, shown.contains("start " + UI + "HomeTbActivity"));
        assertTrue(session().device.uniqueStr.startsWith("n"));
    }

    @Test
    public void launchReachesTheHomeWithTheServerDown() throws IOException {
        // With the server stopped, no session answers arrive, yet the launch must still reach the
        // home.
        server.stop();
        try {
            String shown = toHome("pref is_agree=true", "launch");
            assertTrue(shown, shown.contains("start " + UI + "HomeTbActivity {note=xxtbkt_G01, position=-1}"));
        } finally {
            // Restarts the server on its old port so the base URL stays valid.
            server.start(URI.create(server.url()).getPort());
        }
    }

    @Test
    public void interstitialWithNoAdGoesOnToThePlayerWithItsUrl() {
        String url = server.url() + "files/lesson1.mp4";
        // The interstitial gets a player URL from the server's files and finds no ad within 500
        // ms.
        String shown = run("start " + UI + "InterstitialAdActivity playerURL=" + url, "wait 500");
        // It must start the player with the same URL and then finish itself.
        assertTrue(shown, shown.contains("start com.priritro.appstore.phone.player.PlayerActivity {playerURL=" + url + "}\n"
                + "finish " + UI + "InterstitialAdActivity"));
    }
}
