/*
 * Covers CustomizedAuthorizedActivity and CornerBgLayout. The authorize page loads with its
 * progress bar finished and hidden. A rounded layout draws its stroke on each edge, both before
 * and after a resize. A page that fails shows a refresh button, which reloads once the page
 * answers. The failure test runs its own small JDK HTTP server, whose status a flag switches
 * between the two steps.
 */
package com.xiaomi.gamecenter.sdk.ui.actlayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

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
        // Progress at 100 together with GONE shows the page finished loading and the bar hid
        // itself.
        assertEquals(100, screen.progressBar.getProgress());
        assertEquals(View.GONE, screen.progressBar.getVisibility());
        assertTrue(shown, !shown.contains("Button \"点击刷新\""));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void cornerLayoutShowsItsStrokeOnEveryEdge_alsoAfterAResize() {
        CornerBgLayout layout = new CornerBgLayout(RuntimeEnvironment.getApplication());
        layout.hasStroke = true;
        layout.strokeWidth = 4;
        layout.cornerRadius = 20;
        layout.strokeColor = Color.RED;
        layout.cornerPlace = 1;
        // The bitmap is 300 wide so the same one can take the wider second layout; the first pass
        // lays out only 200 by 100.
        Bitmap bitmap = Bitmap.createBitmap(300, 100, Bitmap.Config.ARGB_8888);
        layout.layout(0, 0, 200, 100);
        layout.draw(new Canvas(bitmap));
        // Pixel (1, 50) lies inside the 4-pixel stroke on the left edge and (100, 1) inside it on
        // the top edge, both clear of the 20-pixel corners.
        assertEquals(Color.RED, bitmap.getPixel(1, 50));
        assertEquals(Color.RED, bitmap.getPixel(100, 1));

        layout.layout(0, 0, 300, 100);
        layout.draw(new Canvas(bitmap));
        // The first draw covered only x below 200, so red at x=298 can come only from the outline
        // redrawn at the new 300 width.
        assertEquals(Color.RED, bitmap.getPixel(298, 50));
    }

    @Test
    public void failedPageShowsRefreshWhichReloads() throws Exception {
        AtomicBoolean up = new AtomicBoolean(false);
        // Port 0 lets the system pick a free port, which is read back below to build the URL.
        HttpServer site = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        site.createContext("/", exchange -> {
            byte[] page = "<html><body>authorize</body></html>".getBytes(StandardCharsets.UTF_8);
            // The status is 503 until up is set, and the body is the same either way, so only the
            // status marks the load as failed.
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

            // Setting the flag before tapping refresh makes the reload get 200.
            up.set(true);
            shown = run("tap 点击刷新", "dump");
            assertTrue(shown, !shown.contains("Button \"点击刷新\""));
            assertEquals(100, screen.progressBar.getProgress());
        } finally {
            // stop(0) shuts the local server down without a grace period, even when an assertion
            // above fails.
            site.stop(0);
        }
    }
}
