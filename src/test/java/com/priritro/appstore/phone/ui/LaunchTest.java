package com.priritro.appstore.phone.ui;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import device.AppTest;

public class LaunchTest extends AppTest {

    private static final String UI = "com.priritro.appstore.phone.ui.";

    @Test
    public void interstitialWithNoAdGoesOnToThePlayerWithItsUrl() {
        String url = server.url() + "files/lesson1.mp4";
        String shown = run("start " + UI + "InterstitialAdActivity playerURL=" + url, "wait 500");
        assertTrue(shown, shown.contains("start com.priritro.appstore.phone.player.PlayerActivity {playerURL=" + url + "}\n"
                + "finish " + UI + "InterstitialAdActivity"));
    }
}
