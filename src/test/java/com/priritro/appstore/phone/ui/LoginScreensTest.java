/*
 * Drives the register, login and password-reset screens against the stub server, and checks what
 * each screen shows and what the server records. Before each test, openSession opens the app and
 * waits for the session id preference, then builds the extras string that every register-screen
 * start appends. newPhone makes a fresh number, requestSmsCode passes the captcha panel and reads
 * the SMS code back from the server session, and userLogin fills in the login screen. The tests
 * assert on the text run returns (toasts, activity starts and finishes), on the result code of the
 * screen and on the server's accounts and sessions.
 */
package com.priritro.appstore.phone.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.priritro.appstore.phone.utils.DeviceRegister;
import com.priritro.appstore.phone.utils.SpUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.time.LocalDate;

import device.AppTest;
import server.StubServer;

public class LoginScreensTest extends AppTest {

    /**
     * Start commands for run. REGISTER gets screenExtras and a type extra appended, while
     * USER_LOGIN already carries the only extra that screen gets here.
     */
    private static final String REGISTER = "start com.priritro.appstore.phone.ui.LoginAndRegisterActivity";
    private static final String USER_LOGIN = "start com.priritro.appstore.phone.ui.UserLoginActivity channel_type=phone";

    private final Context context = RuntimeEnvironment.getApplication();
    private String sessionId;
    /**
     * Begins with a space so it can be concatenated straight onto REGISTER.
     */
    private String screenExtras;

    /** A session as the app gets one at start (stored JSESSIONID, sessionId, uCode), and the extras the Mine tabs send. */
    @Before
    public void openSession() {
        // openApp does not leave a session id behind synchronously, so the loop below polls the
        // preference up to 200 times with 50 ms waits (about 10 s) and stops as soon as it is
        // non-empty.
        DeviceRegister.getInstance(context).openApp(context);
        for (int i = 0; i < 200 && "".equals(SpUtils.getParam(context, "sessionId", "")); i++) {
            device.waitFor(50);
        }
        sessionId = (String) SpUtils.getParam(context, "sessionId", "");
        // If the poll ran out, sessionId is still "" and this assertion fails the test before
        // anything else runs.
        assertNotNull(server.sessions.get(sessionId));
        // The device's uniqueStr comes from the server's record of this session, so the extras
        // match what the server registered.
        screenExtras = " apk_type=xxtbkt channel_type=phone uniqueStr:s=" + server.sessions.get(sessionId).device.uniqueStr
                + " deviceName:s=phone sessionId:s=" + sessionId + " uCode:s=" + SpUtils.getParam(context, "uCode", "");
    }

    private static String newPhone() {
        // nextInt(100000000) yields 0..99999999, and %08d pads it to eight digits (42 becomes
        // 13900000042), so every number has 11 digits. Tests create their own accounts on these
        // random numbers.
        return "139" + String.format("%08d", StubServer.RANDOM.nextInt(100000000));
    }

    /**
     * Looks the session up on every call, so tests see the server's current phone and values
     * rather than a stale copy.
     */
    private StubServer.Session session() {
        return server.sessions.get(sessionId);
    }

    /** Asks for the SMS code through the captcha panel, reading the captcha as the user reads the image. */
    private String requestSmsCode(String phone, String op) {
        // The shown text is passed as the assertion message so a failure prints what the screen
        // reported.
        String shown = run("type login_and_register_et_phone_number " + phone, "tap login_and_register_tv_get_verify_code", "wait");
        assertEquals(shown, View.VISIBLE, device.find("include_user_register_activity_captcha", 0).getVisibility());
        assertNotNull(((ImageView) device.find("iv_captcha_image", 0)).getDrawable());
        // The captcha is read from the server session's values instead of from the image. It is
        // typed in lower case, so the test relies on the server accepting that form.
        String captcha = session().values.get("captcha");
        shown = run("type et_captcha_verify " + captcha.toLowerCase(), "tap iv_captcha_ok_button", "wait");
        assertTrue(shown, shown.contains("toast: 验证码已发送"));
        // SMS codes are stored under "sms:<op>:<phone>". Register uses op "0" and reset uses "1",
        // for example sms:0:13900000042.
        return session().values.get("sms:" + op + ":" + phone);
    }

    /**
     * A new login screen is started on each call. The check step ticks the agreement box, which
     * the server call needs.
     */
    private String userLogin(String phone, String password) {
        return run(USER_LOGIN, "type et_login_activity_user_phone " + phone,
                "type et_login_activity_user_new_password " + password, "check login_check",
                "tap iv_user_login_activity_register_button", "wait");
    }

    @Test
    public void registerMakesTheAccountAndClosesWithOk() {
        String phone = newPhone();
        run(REGISTER + screenExtras + " type=0");
        // The screen is captured before any action because, once it finishes, device.top() no
        // longer returns it and its result code could not be read.
        Activity screen = device.top();
        String sms = requestSmsCode(phone, "0");
        assertEquals(6, sms.length());
        // the 60 s countdown throttles a second request
        String shown = run("tap login_and_register_tv_get_verify_code");
        assertTrue(shown, shown.contains("toast: 点击频率太快，让时间飞一会~"));
        assertTrue(shown, ((android.widget.TextView) device.find("login_and_register_tv_get_verify_code", 0)).getText().toString().endsWith("秒"));
        shown = run("type login_and_register_et_verify_number " + sms, "type login_and_register_et_password_number secret1",
                "check login_and_register_cb_check", "tap login_and_register_tv_confirm", "wait");
        assertTrue(shown, shown.contains("finish com.priritro.appstore.phone.ui.LoginAndRegisterActivity"));
        assertTrue(shown, shown.contains("toast: 注册成功"));
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(screen).getResultCode());
        // The server keeps only StubServer.hash of the password, so the comparison is between
        // hashes.
        assertEquals(StubServer.hash("secret1"), server.accounts.get(phone).passwordHash);
    }

    @Test
    public void loginWorksInBothScreens() {
        String phone = newPhone();
        server.newAccount(phone, "secret1");
        String shown = userLogin(phone, "secret1");
        assertTrue(shown, shown.contains("toast: 登录成功"));
        assertTrue(shown, shown.contains("finish com.priritro.appstore.phone.ui.UserLoginActivity"));
        assertEquals(phone, session().phone);
        // A successful login also leaves the is_login preference set to true.
        assertEquals(true, SpUtils.getParam(context, "is_login", false));

        // Both the server-side phone and the local flag are cleared, so the second screen has to
        // perform a fresh login rather than find one in place.
        session().phone = null;
        SpUtils.setParam(context, "is_login", false);
        // type=1 opens the register screen in its login mode, which needs only phone and password.
        run(REGISTER + screenExtras + " type=1");
        Activity screen = device.top();
        shown = run("type login_and_register_et_phone_number " + phone, "type login_and_register_et_password_number secret1",
                "check login_and_register_cb_check", "tap login_and_register_tv_confirm", "wait");
        assertTrue(shown, shown.contains("finish com.priritro.appstore.phone.ui.LoginAndRegisterActivity"));
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(screen).getResultCode());
        assertEquals(phone, session().phone);
        assertEquals(true, SpUtils.getParam(context, "is_login", false));
    }

    @Test
    public void refusedLogins() throws Exception {
        String phone = newPhone();
        server.newAccount(phone, "secret1");
        String shown = userLogin(phone, "wrong12");
        assertTrue(shown, shown.contains("toast: 手机号或密码错误"));
        // A refused login leaves the login screen open and the server session without a phone.
        assertFalse(shown, shown.contains("finish"));
        assertNull(session().phone);

        // The command ends with a space, which types an empty phone. The short wait is enough
        // because this check never reaches the server.
        shown = run("type et_login_activity_user_phone ", "tap iv_user_login_activity_register_button", "wait 300");
        assertTrue(shown, shown.contains("toast: 请输入手机号"));
        // the box, checked by the first attempt, is unchecked now
        shown = run("type et_login_activity_user_phone " + phone, "type et_login_activity_user_new_password secret1",
                "check login_check", "tap iv_user_login_activity_register_button", "wait 300");
        assertTrue(shown, shown.contains("toast: 您还没阅读并接受《用户协议》和《隐私政策》"));
        assertNull(session().phone);

        // a paid phone keeps its rights on the device it first logged in on
        String paid = newPhone();
        // An end date 30 days ahead makes this account paid.
        server.newAccount(paid, "secret1").pEndTime = LocalDate.now().plusDays(30).toString();
        StubServer.Session other = server.newSession("another-device", "phone", "xxtbkt");
        // Logs the paid phone in directly over HTTP, with the other session's id in the Cookie
        // form field, so the other device becomes the one the phone first logged in on.
        HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(server.url() + "user/u/v2/login"))
                .header("Content-Type", "application/x-www-form-urlencoded")
                .POST(HttpRequest.BodyPublishers.ofString("phone=" + paid + "&password=secret1&Cookie=" + other.id)).build(),
                HttpResponse.BodyHandlers.ofString());
        assertEquals(paid, other.phone);
        // back closes the login screen left open by the earlier refused attempt before a new one
        // is started.
        shown = run("back", "wait 300") + userLogin(paid, "secret1");
        assertTrue(shown, shown.contains("toast: " + context.getString(com.priritro.appstore.phone.R.string.no_rights_phone_switch_login)));
        assertNull(session().phone);
    }

    @Test
    public void resetPasswordThenLoginWithTheNewOne() {
        String phone = newPhone();
        server.newAccount(phone, "oldpass1");
        // Tapping retrieve password switches the screen to reset mode, and the reset SMS is then
        // asked for under op "1".
        run(REGISTER + screenExtras + " type=1", "tap login_and_register_tv_retrieve_password");
        Activity screen = device.top();
        String sms = requestSmsCode(phone, "1");
        String shown = run("type login_and_register_et_verify_number " + sms, "type login_and_register_et_password_number newpass1",
                "check login_and_register_cb_check", "tap login_and_register_tv_confirm", "wait");
        assertTrue(shown, shown.contains("toast: 密码已重置"));
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(screen).getResultCode());

        // Once the reset is done, the old password is refused and only the new one logs in.
        shown = userLogin(phone, "oldpass1");
        assertTrue(shown, shown.contains("toast: 手机号或密码错误"));
        shown = run("back", "wait 300") + userLogin(phone, "newpass1");
        assertTrue(shown, shown.contains("toast: 登录成功"));
        assertEquals(phone, session().phone);
    }

    @Test
    public void agreementAndPolicyOpenPolicyActivity() {
        String shown = run(USER_LOGIN, "tap login_text_agreement", "back", "tap login_text_policy", "back");
        // The agreement link opens PolicyActivity with policy_type=0 and the privacy link opens it
        // with policy_type=1, on both screens.
        assertTrue(shown, shown.contains("start com.priritro.appstore.phone.ui.PolicyActivity {policy_type=0}"));
        assertTrue(shown, shown.contains("start com.priritro.appstore.phone.ui.PolicyActivity {policy_type=1}"));
        // its register button opens the register screen with what that screen reads
        shown = run("tap iv_user_login_activity_skip");
        assertTrue(shown, shown.contains("finish com.priritro.appstore.phone.ui.UserLoginActivity"));
        assertTrue(shown, shown.contains("start com.priritro.appstore.phone.ui.LoginAndRegisterActivity {ModelName=1, apk_type=xxtbkt, channel_type=phone"));
        assertEquals(View.VISIBLE, device.find("login_and_register_tv_get_verify_code", 0).getVisibility());
        run("back");
        // No type extra is given here because the links are checked without regard to the mode.
        shown = run(REGISTER + screenExtras, "tap login_and_register_tv_agreement", "back", "tap login_and_register_tv_policy");
        assertTrue(shown, shown.contains("start com.priritro.appstore.phone.ui.PolicyActivity {policy_type=0}"));
        assertTrue(shown, shown.contains("start com.priritro.appstore.phone.ui.PolicyActivity {policy_type=1}"));
    }

    @Test
    public void inputChecksRefuseOnTheDevice() {
        run(REGISTER + screenExtras + " type=0");
        // A five-digit phone is refused locally, so the captcha panel stays GONE and confirm stays
        // disabled.
        String shown = run("type login_and_register_et_phone_number 12345", "tap login_and_register_tv_get_verify_code");
        assertTrue(shown, shown.contains("toast: 请输入正确的手机号"));
        // The panel is looked up by resource id on the top activity.
        assertEquals(View.GONE, ((View) device.top().findViewById(com.priritro.appstore.phone.R.id.include_user_register_activity_captcha)).getVisibility());
        assertFalse(device.find("login_and_register_tv_confirm", 0).isEnabled());

        String phone = newPhone();
        // Each confirm tap is made with one more field filled, so every tap meets a different
        // local check: empty code, "12ab" (not six digits), no password, then a five-character
        // password.
        shown = run("check login_and_register_cb_check", "type login_and_register_et_phone_number " + phone,
                "tap login_and_register_tv_confirm",
                "type login_and_register_et_verify_number 12ab", "tap login_and_register_tv_confirm",
                "type login_and_register_et_verify_number 123456", "tap login_and_register_tv_confirm",
                "type login_and_register_et_password_number 12345", "tap login_and_register_tv_confirm", "wait 300");
        // The trailing newline makes each assertion match a whole toast line rather than a prefix
        // of a longer one.
        assertTrue(shown, shown.contains("toast: 请输入验证码\n"));
        assertTrue(shown, shown.contains("toast: 验证码为6位数字\n"));
        assertTrue(shown, shown.contains("toast: 请输入密码\n"));
        assertTrue(shown, shown.contains("toast: 密码长度为6-16位\n"));
        // No server account exists because none of the refused attempts reached the server.
        assertNull(server.accounts.get(phone));

        // a wrong captcha or SMS code is refused by the server with its message
        session().values.put("captcha", "ABCD");
        shown = run("tap login_and_register_tv_get_verify_code", "wait", "type et_captcha_verify ZZZZ", "tap iv_captcha_ok_button", "wait");
        assertTrue(shown, shown.contains("toast: 图形验证码错误"));
        String sms = requestSmsCode(phone, "0");
        // Picks a code that surely differs from the real one: 111111 if the real code is 000000,
        // otherwise 000000.
        shown = run("type login_and_register_et_verify_number " + (sms.equals("000000") ? "111111" : "000000"),
                "type login_and_register_et_password_number secret1", "tap login_and_register_tv_confirm", "wait");
        assertTrue(shown, shown.contains("toast: 短信验证码错误"));
        assertNull(server.accounts.get(phone));
    }
}
