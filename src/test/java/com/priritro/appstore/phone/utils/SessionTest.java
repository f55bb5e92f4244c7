/*
 * Checks the answer of DeviceRegister.openApp, which arrives as a MessageEndTime event on the
 * default EventBus. The test subscribes itself for the length of each test. request makes one call
 * and waits for exactly one new event. Each event's JSESSIONID is compared with the stored pref
 * and the server's sessions. A second call must get a new session, and with the server stopped an
 * answer must still come, marked expired.
 */
package com.priritro.appstore.phone.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.priritro.appstore.phone.bean.MessageEndTime;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import device.AppTest;

public class SessionTest extends AppTest {

    /**
     * Events collected by onMessageEvent, in arrival order; request picks its own event by the
     * size it saw before the call.
     */
    private final List<MessageEndTime> received = new ArrayList<>();
    private final Context context = RuntimeEnvironment.getApplication();

    @Subscribe
    public void onMessageEvent(MessageEndTime message) {
        received.add(message);
    }

    @Before
    public void register() {
        // Registering must come before any request, or the answer event would have no subscriber
        // and request would time out.
        EventBus.getDefault().register(this);
    }

    @After
    public void unregister() {
        // Unregistering after each test stops this instance from collecting later tests' events.
        EventBus.getDefault().unregister(this);
    }

    private MessageEndTime request() {
        int before = received.size();
        DeviceRegister.getInstance(context).openApp(context);
        // Waits up to 200 times 50 ms, about 10 seconds, and leaves early once an event is added.
        for (int i = 0; i < 200 && received.size() == before; i++) {
            device.waitFor(50);
        }
        // Exactly one new event is required, so a duplicate answer also fails here.
        assertEquals(before + 1, received.size());
        return received.get(before);
    }

    @Test
    public void eachRequestGetsItsOwnStoredSession() {
        MessageEndTime first = request();
        assertTrue(first.isExpire);
        assertNotNull(server.sessions.get(SpUtils.getParam(context, "sessionId", "")));
        assertEquals(SpUtils.getParam(context, "JSESSIONID", ""), first.JSESSIONID);
        assertTrue(first.JSESSIONID.startsWith("JSESSIONID="));

        MessageEndTime second = request();
        assertNotEquals(first.JSESSIONID, second.JSESSIONID);
        assertEquals(SpUtils.getParam(context, "JSESSIONID", ""), second.JSESSIONID);
    }

    @Test
    public void theAnswerArrivesWithTheServerDown() {
        // The finally block restarts the server on the same port, read from its URL, because the
        // shared server outlives this test and the app keeps its base URL.
        server.stop();
        try {
            MessageEndTime message = request();
            assertTrue(message.isExpire);
        } finally {
            try {
                server.start(java.net.URI.create(server.url()).getPort());
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
