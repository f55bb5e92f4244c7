/*
 * Checks that PolicyActivity loads the bundled asset chosen by policy_type and that its web_break
 * button closes it. policy_type 1 gives the privacy policy and 0 the user agreement. WebActivity
 * must load the url extra it is given.
 */
package com.priritro.appstore.phone.ui;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import device.AppTest;

public class WebScreensTest extends AppTest {

    @Test
    public void policyShowsTheChosenDocumentAndBackCloses() {
        String shown = run("start com.priritro.appstore.phone.ui.PolicyActivity policy_type=1", "dump");
        assertTrue(shown, shown.contains("url=file:///android_asset/privacy_policy.html"));
        assertTrue(run("tap web_break"), device.top() == null);

        shown = run("start com.priritro.appstore.phone.ui.PolicyActivity policy_type=0", "dump");
        assertTrue(shown, shown.contains("url=file:///android_asset/user_agreement.html"));
    }

    @Test
    public void webActivityLoadsTheUrl() {
        String url = server.url() + "files/hello.html";
        String shown = run("start com.priritro.appstore.phone.ui.WebActivity url=" + url, "dump");
        assertTrue(shown, shown.contains("WebView url=" + url));
    }
}
