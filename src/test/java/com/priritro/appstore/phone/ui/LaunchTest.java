package com.priritro.appstore.phone.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.priritro.appstore.phone.utils.SpUtils;

import org.junit.Ignore;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.URI;

import device.AppTest;
import server.StubServer;

public class LaunchTest extends AppTest {

    private static final String UI = "com.priritro.appstore.phone.ui.";

    /** MainActivity and SplashAdActivity name both homes; they build once the homes do. */
    private static final String WAITS = "until HomeTbActivity and HomeMzYdActivity build";

    /** Runs the looper until a home is on top (the session answer comes from the network). */
    private String untilHome() {
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < 80 && !(device.top() != null && device.top().getClass().getSimpleName().startsWith("Home")); i++) {
            shown.append(run("wait 250"));
        }
        return shown.toString();
    }

    private StubServer.Session session() {
        return server.sessions.get((String) SpUtils.getParam(RuntimeEnvironment.getApplication(), "sessionId", ""));
    }

    @Ignore(WAITS)
    @Test
    public void firstLaunchAsksConsentCancelEndsConfirmGoesHomeAndIsKept() {
        String shown = run("launch");
        assertTrue(shown, shown.contains("start " + UI + "MainActivity\ndialog: 用户协议与隐私政策"));
        shown = run("dialog 不同意");
        assertTrue(shown, shown.contains("app exited with status 1"));

        shown = run("launch", "dialog 同意") + untilHome();
        assertTrue(shown, shown.contains("start " + UI + "HomeTbActivity {note=xxtbkt_G01, position=-1}"));
        assertTrue(shown, shown.contains("finish " + UI + "MainActivity"));

        shown = run("launch") + untilHome();
        assertFalse(shown, shown.contains("dialog:"));
        assertTrue(shown, shown.contains("start " + UI + "HomeTbActivity"));
    }

    @Ignore(WAITS)
    @Test
    public void secondFlavourGetsItsHomeWithNoteAndPosition() {
        String shown = run("pref apk_type=xx_zw", "start " + UI + "MainActivity note=xxtbkt_G05 position=2", "dialog 同意")
                + untilHome();
        assertTrue(shown, shown.contains("start " + UI + "HomeMzYdActivity {note=xxtbkt_G05, position=2}"));
    }

    @Ignore(WAITS)
    @Test
    public void unexpiredSessionGoesThroughTheSplashWhoseAdReportsNoneToTheHome() {
        run("pref is_agree=true", "launch");
        untilHome();
        StubServer.Device phone = session().device;
        StubServer.Account account = server.newAccount("13900001101", "secret1");
        account.pEndTime = "2999-12-31";
        phone.phone = account.phone;
        try {
            String shown = run("launch", "dialog Allow") + untilHome();
            assertTrue(shown, shown.contains("start " + UI + "SplashAdActivity {note=xxtbkt_G01, position=-1}"));
            assertTrue(shown, shown.contains("dialog: permission READ_PHONE_STATE"));
            assertTrue(shown, shown.contains("start " + UI + "HomeTbActivity {note=xxtbkt_G01, position=-1}\n"
                    + "finish " + UI + "SplashAdActivity"));
        } finally {
            phone.phone = null;
        }
    }

    @Ignore(WAITS)
    @Test
    public void splashOnlyForItsChannelsAndGrades_noteBeforeStoredGrade() {
        run("pref is_agree=true", "launch");
        untilHome();
        StubServer.Device phone = session().device;
        StubServer.Account account = server.newAccount("13900001102", "secret1");
        account.pEndTime = "2999-12-31";
        phone.phone = account.phone;
        try {
            String shown = run("pref channel_type=google", "launch") + untilHome();
            assertFalse(shown, shown.contains("SplashAdActivity"));
            shown = run("pref channel_type=vivo", "launch") + untilHome();
            assertFalse(shown, shown.contains("SplashAdActivity"));

            shown = run("pref channel_type=phone", "pref categorykind=xxtbkt_G03", "launch") + untilHome();
            assertFalse(shown, shown.contains("SplashAdActivity"));
            assertTrue(shown, shown.contains("start " + UI + "HomeTbActivity {note=xxtbkt_G03, position=-1}"));

            shown = run("start " + UI + "MainActivity note=xxtbkt_G02 position=4", "dialog Deny") + untilHome();
            assertTrue(shown, shown.contains("start " + UI + "SplashAdActivity {note=xxtbkt_G02, position=4}"));
            assertTrue(shown, shown.contains("start " + UI + "HomeTbActivity {note=xxtbkt_G02, position=4}"));
        } finally {
            phone.phone = null;
        }
    }

    @Ignore(WAITS)
    @Test
    public void huaweiAsksPhoneStateUntilDeniedThreeTimesThenGoesWithout() {
        run("pref channel_type=huawei", "pref is_agree=true");
        for (int denial = 1; denial <= 3; denial++) {
            String shown = run("launch", "dialog Deny");
            assertTrue(shown, shown.contains("dialog: permission READ_PHONE_STATE | Allow | Deny"));
            assertTrue(shown, shown.contains("dialog: 提示"));
            shown = run("dialog 确定") + untilHome();
            assertTrue(shown, shown.contains("start " + UI + "HomeTbActivity"));
            assertTrue(session().device.uniqueStr.startsWith("n"));
        }
        String shown = run("launch") + untilHome();
        assertFalse(shown, shown.contains("permission"));
        assertTrue(shown, shown.contains("start " + UI + "HomeTbActivity"));
        assertTrue(session().device.uniqueStr.startsWith("n"));
    }

    @Ignore(WAITS)
    @Test
    public void launchReachesTheHomeWithTheServerDown() throws IOException {
        server.stop();
        try {
            String shown = run("pref is_agree=true", "launch") + untilHome();
            assertTrue(shown, shown.contains("start " + UI + "HomeTbActivity {note=xxtbkt_G01, position=-1}"));
        } finally {
            server.start(URI.create(server.url()).getPort());
        }
    }

    @Test
    public void interstitialWithNoAdGoesOnToThePlayerWithItsUrl() {
        String url = server.url() + "files/lesson1.mp4";
        String shown = run("start " + UI + "InterstitialAdActivity playerURL=" + url, "wait 500");
        assertTrue(shown, shown.contains("start com.priritro.appstore.phone.player.PlayerActivity {playerURL=" + url + "}\n"
                + "finish " + UI + "InterstitialAdActivity"));
    }
}
