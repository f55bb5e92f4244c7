/*
 * Checks the user tab, the third page of HomeTbActivity. With a logged-in account it shows the
 * nickname, product and end date plus three QR codes, and it reports the open to the server. A new
 * device is asked to register. The line buttons store play_video_line_type. The account buttons
 * open login and register, log out, and, under another channel pref, run a channel login and lead
 * to payment. loggedIn prepares the server side before the tab is opened.
 */
package com.priritro.appstore.phone.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.LinearLayout;

import com.priritro.appstore.phone.R;
import com.priritro.appstore.phone.utils.SpUtils;
import com.priritro.appstore.phone.utils.ToolUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import device.AppTest;
import server.StubServer;

public class UserTbFragmentTest extends AppTest {

    private static final String USER_TAB = "start com.priritro.appstore.phone.ui.HomeTbActivity";
    /**
     * The application context, used both for the SpUtils reads and to build the device id that
     * loggedIn binds the session to.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /** Opens the home and swipes to the user tab (the third page). */
    private String openUserTab() {
        // Two left swipes from the first page reach the third; the wait lets the tab's loads
        // finish before the dump.
        return run(USER_TAB, "wait", "swipe left", "swipe left", "wait", "dump");
    }

    /** This device logged in on the server with a phone that bought a term. */
    private StubServer.Account loggedIn(String phone) {
        // The account exists only on the server; nothing is stored on the device, so the tab can
        // find it only through the session bound below.
        StubServer.Account account = server.newAccount(phone, "secret1");
        account.pName = "同步课堂年卡";
        account.pEndTime = "2099-12-31";
        // Binds a new server session to this device's unique id with the given channel values,
        // then puts the phone on that session's device, so it is the same device the app reports.
        server.newSession(ToolUtils.createUniqueID(context, false), "phone", "xxtbkt").device.phone = phone;
        return account;
    }

    @Test
    public void userInfoAndQrCodesLoadAndTheOpenIsReported() {
        loggedIn("13900000021");
        String shown = openUserTab();
        assertTrue(shown, shown.contains("\"用户昵称:  13900000021\"") && shown.contains("\"产品名称:  同步课堂年卡\"")
                && shown.contains("\"到期时间:  2099-12-31\""));
        LinearLayout codes = device.top().findViewById(R.id.ll_user_message_new_qrcode_layout);
        assertEquals(3, codes.getChildCount());
        StubServer.Session session = server.sessions.get(SpUtils.getParam(context, "sessionId", ""));
        // The session whose id the app stored must have recorded "1" under this event key when the
        // tab opened.
        assertEquals("1", session.values.get("event V2_OTT_QUIT"));
    }

    @Test
    public void aNewUserIsAskedToRegister() {
        String shown = openUserTab();
        assertTrue(shown, shown.contains("\"用户昵称:  请注册登录!\""));
        assertTrue(shown, !shown.contains("到期时间"));
    }

    @Test
    public void theLineButtonsStoreThePlayerLine() {
        openUserTab();
        run("tap iv_user_message_new_video_player_line_2");
        // The default -1 makes a missing value fail, rather than letting it pass as 0 on the next
        // check.
        assertEquals(1, SpUtils.getParam(context, "play_video_line_type", -1));
        run("tap iv_user_message_new_video_player_line_1");
        assertEquals(0, SpUtils.getParam(context, "play_video_line_type", -1));
    }

    @Test
    public void loginAndRegisterOpenTheirScreens() {
        openUserTab();
        String shown = run("tap iv_fragment_user_message_new_login");
        assertTrue(shown, shown.contains("start com.priritro.appstore.phone.ui.UserLoginActivity {JSESSIONID="));
        shown = run("back", "tap iv_fragment_user_message_new_register");
        assertTrue(shown, shown.contains("start com.priritro.appstore.phone.ui.LoginAndRegisterActivity {"));
    }

    @Test
    public void switchAccountLogsOut() {
        loggedIn("13900000022");
        openUserTab();
        String shown = run("tap iv_fragment_user_message_new_switch_account", "dialog 确定", "wait");
        assertTrue(shown, shown.contains("toast: 注销成功！"));
        // After logout the server session still exists but has no phone. The is_login pref must
        // read false; its default is true, so an absent key fails.
        assertNull(server.sessions.get(SpUtils.getParam(context, "sessionId", "")).phone);
        assertEquals(false, SpUtils.getParam(context, "is_login", true));
    }

    @Test
    public void onXiaomiTheMiLoginAndTheProductCardsLeadToPayment() {
        run("pref channel_type=xiaomi");
        openUserTab();
        // The prompt is confirmed with its button, and wait 2100 lets the login answer arrive
        // before xiaomi_uid is read.
        String shown = run("tap iv_fragment_user_message_new_other_login", "dialog 是", "wait 2100");
        assertEquals("10000001", SpUtils.getParam(context, "xiaomi_uid", ""));
        shown = run("tap user_product_image 1", "wait", "tap pay_dialog_disagree");
        // JSESSIONID appears twice because the stored value already starts with "JSESSIONID=", as
        // SessionTest checks, and the extra is printed as key=value.
        assertTrue(shown, shown.contains("start com.priritro.appstore.phone.ui.PaymentPolymerizeActivity {JSESSIONID=JSESSIONID="));
        assertTrue(shown, shown.contains("channelType=xiaomi, entityId=userCenterPageID, isOpenPayment=true, number=1"));
    }

    @Test
    public void aProductCardShowsItsPictureWithSetpriceBeforeTheExtension() throws Exception {
        run("pref channel_type=xiaomi");
        openUserTab();
        // Takes the Glide request held as the image view's tag and reads its private model field
        // by reflection, which gives the URL it loaded.
        Object request = device.top().findViewById(R.id.user_product_image).getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag);
        java.lang.reflect.Field model = request.getClass().getDeclaredField("model");
        model.setAccessible(true);
        // After stripping the server prefix, the name must have _setprice inserted just before the
        // .png extension.
        assertEquals("files/pay_month.v1_setprice.png", String.valueOf(model.get(request)).replace(server.url(), ""));
    }
}
