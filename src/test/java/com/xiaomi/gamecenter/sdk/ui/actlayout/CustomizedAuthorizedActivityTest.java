package com.xiaomi.gamecenter.sdk.ui.actlayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

import device.AppTest;

public class CustomizedAuthorizedActivityTest extends AppTest {

    private static final String SCREEN = "com.xiaomi.gamecenter.sdk.ui.actlayout.CustomizedAuthorizedActivity";

    @Test
    public void authorizePageLoadsUnderTheProgressBarWhichHidesWhenDone() {
        String url = server.url() + "files/authorize.html";
        String shown = run("start " + SCREEN + " url=" + url, "dump");
        CustomizedAuthorizedActivity screen = (CustomizedAuthorizedActivity) device.top();
        assertTrue(shown, shown.contains("WebView url=" + url));
        assertEquals(100, screen.progressBar.getProgress());
        assertEquals(View.GONE, screen.progressBar.getVisibility());
        assertTrue(shown, !shown.contains("Button \"点击刷新\""));
    }

    @Test
    public void failedPageShowsRefreshWhichReloads() throws Exception {
        AtomicBoolean up = new AtomicBoolean(false);
        HttpServer site = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        site.createContext("/", exchange -> {
            byte[] page = "<html><body>authorize</body></html>".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(up.get() ? 200 : 503, page.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(page);
            }
        });
        site.start();
        try {
            String url = "http://localhost:" + site.getAddress().getPort() + "/authorize";
            String shown = run("start " + SCREEN + " url=" + url, "dump");
            CustomizedAuthorizedActivity screen = (CustomizedAuthorizedActivity) device.top();
            assertTrue(shown, shown.contains("Button \"点击刷新\""));
            assertEquals(View.GONE, screen.progressBar.getVisibility());

            up.set(true);
            shown = run("tap 点击刷新", "dump");
            assertTrue(shown, !shown.contains("Button \"点击刷新\""));
            assertEquals(100, screen.progressBar.getProgress());
        } finally {
            site.stop(0);
        }
    }
}
