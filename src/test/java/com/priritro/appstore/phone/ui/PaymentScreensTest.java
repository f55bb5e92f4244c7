/*
 * Exercises the three payment screens against the stub server's payment routes on a device without
 * the payment apps. session(channel) stores a fresh server session in the app preferences, then a
 * screen is opened and the tests check the product list, the picture asked of Glide, and the
 * orders recorded in PaymentRoutes.ORDERS. newestOrder picks the order with the largest numeric
 * id, which lets a test read the order its latest tap created. Pay taps end in the missing-client
 * or failure toast, and the orders are left unpaid.
 */
package com.priritro.appstore.phone.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.priritro.appstore.phone.R;

import org.junit.Test;

import java.lang.reflect.Field;
import java.util.UUID;

import device.AppTest;
import server.PaymentRoutes;
import server.StubServer;

public class PaymentScreensTest extends AppTest {

    /**
     * Start commands for run, one for each payment screen under test.
     */
    private static final String PA = "start com.priritro.appstore.phone.ui.PaymentActivity";
    private static final String PP = "start com.priritro.appstore.phone.ui.PaymentPolymerizeActivity";
    private static final String GP = "start com.priritro.appstore.phone.ui.GscPaymentPolymerizeActivity";

    /** A server session of a new device on the channel, stored as the app stores one. */
    private StubServer.Session session(String channel) {
        // The random device name makes each call a new device. The JSESSIONID preference repeats
        // the "JSESSIONID=" prefix, in the form the cookie is stored.
        StubServer.Session session = server.newSession("t" + UUID.randomUUID(), channel, "xxtbkt");
        run("pref channel_type=" + channel, "pref sessionId=" + session.id, "pref JSESSIONID=JSESSIONID=" + session.id);
        return session;
    }

    /** The newest order the server made. */
    private static PaymentRoutes.Order newestOrder() {
        PaymentRoutes.Order newest = null;
        for (PaymentRoutes.Order order : PaymentRoutes.ORDERS.values()) {
            // Ids are compared as integers, so "10" counts as newer than "9". The method returns
            // null when there are no orders, and parseInt throws if an id is not numeric.
            if (newest == null || Integer.parseInt(order.id) > Integer.parseInt(newest.id)) {
                newest = order;
            }
        }
        return newest;
    }

    /** The address of the picture last asked of Glide for the view. */
    private String picture(int id) throws Exception {
        // Reads the private model field of the Glide request held in the view's tag and strips the
        // server address, giving a relative path such as files/pay_year.v1_zbig.png. With no tag,
        // request is null and the call throws.
        Object request = device.top().findViewById(id).getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag);
        Field model = request.getClass().getDeclaredField("model");
        model.setAccessible(true);
        return String.valueOf(model.get(request)).replace(server.url(), "");
    }

    private static int count(String text, String part) {
        // Pattern.quote makes the part literal, and the -1 limit keeps trailing empty pieces, so
        // count("a#b#", "#") splits into three pieces and returns 2.
        return text.split(java.util.regex.Pattern.quote(part), -1).length - 1;
    }

    @Test
    public void paymentActivityOrdersTheChosenProductAndShowsThePayServicesRefusal() throws Exception {
        session("phone");
        String shown = run(PA, "wait", "dump");
        // In the dump, [x] marks the checked product and [ ] an unchecked one.
        assertTrue(shown, shown.contains("\"年卡  ￥268.0\" [x]") && shown.contains("\"季卡  ￥80.0\" [ ]"));
        assertEquals("files/pay_year.v1_zbig.png", picture(R.id.payment_iv_price_big_img));

        shown = run("tap 季卡  ￥80.0", "dump");
        assertTrue(shown, shown.contains("\"季卡  ￥80.0\" [x]") && shown.contains("\"年卡  ￥268.0\" [ ]"));
        assertEquals("files/pay_quarter.v1_zbig.png", picture(R.id.payment_iv_price_big_img));

        // The longer wait covers the order round trip to the server before the pay attempt.
        shown = run("tap payment_iv_pay_btn", "wait 3000");
        assertTrue(shown, shown.contains("toast: 未检测到微信客户端，请安装微信客户端！"));
        // The quarter product chosen above is the one ordered.
        assertEquals("v2_set_apk_2", newestOrder().apk.get("id").getAsString());
        assertFalse(newestOrder().paid);

        shown = run("tap payment_iv_ali_btn", "tap payment_iv_pay_btn", "wait 3000");
        assertTrue(shown, shown.contains("toast: 支付失败"));
        assertFalse(newestOrder().paid);
    }

    @Test
    public void payWithNoProductMakesNoOrder() {
        session("phone");
        int orders = PaymentRoutes.ORDERS.size();
        // apk_type=none leaves the screen with no product, so the pay tap makes no order, shows no
        // toast and stays on PaymentActivity.
        String shown = run("pref apk_type=none", PA, "wait", "tap payment_iv_pay_btn", "wait");
        assertFalse(shown, shown.contains("error") || shown.contains("toast"));
        assertTrue(device.top() instanceof PaymentActivity);
        assertEquals(orders, PaymentRoutes.ORDERS.size());
    }

    @Test
    public void polymerizeOnXiaomiRegistersWhenUnloginedAndShowsTheRefusal() throws Exception {
        // No session stored: the order is refused as unlogined, the device registered, the order made again.
        String shown = run("pref channel_type=xiaomi", "pref is_agree=true", PP + " number=1", "wait", "dump");
        // Of the three xxtbkt products, sorted by their position, the first and third are offered.
        assertEquals(shown, 2, count(shown, "#polymerize_image"));
        // The first offered product's picture is shown large.
        assertEquals("files/pay_year.v1_zbig.png", picture(R.id.iv_picture));

        shown = run("tap iv_picture", "wait 3000", "dump");
        assertEquals("v2_set_apk_3", newestOrder().apk.get("id").getAsString());
        assertFalse(newestOrder().paid);
        // The refusal swaps the product list for the fail layout.
        assertTrue(shown, shown.contains("#payment_famous_doctor_fail_layout") && !shown.contains("#produceLinear"));

        run("tap iv_payment_activity_pay_fail_back");
        // The back button of the fail layout closes the screen, leaving no activity on top.
        assertNull(device.top());
    }

    @Test
    public void polymerizeOnOtherChannelsPollsTheOrderUntilClosed() throws Exception {
        session("phone");
        // polymerize_image 1 picks the second offered product, whose order is v2_set_apk_3.
        run(PP, "wait", "tap polymerize_image 1", "wait", "tap iv_picture", "wait 2000");
        PaymentRoutes.Order order = newestOrder();
        assertEquals("v2_set_apk_3", order.apk.get("id").getAsString());
        // The server counts the status polls of the order.
        assertTrue(order.polls >= 1);

        run("tap payment_back", "wait 500");
        assertNull(device.top());
        // After the screen closes, the poll count must stay the same for 6 s, so polling stops
        // with the screen.
        int polls = order.polls;
        Thread.sleep(6000);
        assertEquals(polls, order.polls);
        assertFalse(order.paid);
    }

    @Test
    public void gscShowsTheUserAndProductsAndPaysTheChosenOne() throws Exception {
        session("phone");
        String shown = run(GP, "wait", "dump");
        // Without login, the screen shows the not-logged-in name, the expired-membership text and
        // the ￥30.0 price of the first product.
        assertTrue(shown, shown.contains("\"您还没有登录~\"") && shown.contains("\"会员已到期，如需使用请于下方进行续费。\"")
                && shown.contains("\"￥30.0\""));
        assertEquals("files/pay_month.v1_zbig.png", picture(R.id.gsc_pay_big_image));
        // One thumbnail for each xxtbkt product, in the order of their position.
        View third = device.top().findViewById(26251);
        // The view held as third must exist and the id one above it must not, which pins the
        // number of thumbnails.
        assertNotNull(third);
        assertNull(device.top().findViewById(26252));

        // The thumbnail has no id name for run to tap, so it is clicked directly.
        third.performClick();
        shown = run("dump");
        assertTrue(shown, shown.contains("\"￥268.0\""));
        assertEquals("files/pay_year.v1_zbig.png", picture(R.id.gsc_pay_big_image));

        // With nothing else chosen, the pay tap goes through WeChat, which is missing here.
        shown = run("tap gsc_pay_money_save", "wait 3000");
        assertTrue(shown, shown.contains("toast: 未检测到微信客户端，请安装微信客户端！"));
        assertEquals("v2_set_apk_3", newestOrder().apk.get("id").getAsString());

        // Tapping the Alipay row checks it and unchecks WeChat, and the next pay tap fails.
        shown = run("tap gsc_ali_pay_layout", "dump");
        assertTrue(shown, shown.contains("\"支付宝支付\" [x]") && shown.contains("\"微信支付\" [ ]"));
        shown = run("tap gsc_pay_money_save", "wait 3000");
        assertTrue(shown, shown.contains("toast: 支付失败"));
        assertFalse(newestOrder().paid);
    }

    @Test
    public void gscOnLoginBeforeBuyChannelsOrdersOnlyForALoggedInUser() {
        // On this channel, buying needs a logged-in user, so the pay tap shows a login dialog and
        // no order is made.
        StubServer.Session session = session("3jidi_phone_vivo");
        int orders = PaymentRoutes.ORDERS.size();
        String shown = run(GP, "wait", "tap gsc_pay_money_save", "wait");
        assertTrue(shown, shown.contains("dialog:") && shown.contains("为防止购买后权限丢失，请您先登录或注册账号后再购买权限"));
        assertEquals(orders, PaymentRoutes.ORDERS.size());

        // 10000000 + nextInt(89999999) lies in 10000000..99999998, always eight digits, so the
        // phone has 11 digits.
        String phone = "139" + (10000000 + StubServer.RANDOM.nextInt(89999999));
        server.newAccount(phone, "secret1");
        // Setting the phone on the server session makes this device logged in on the next screen
        // load.
        session.phone = phone;
        shown = run("dialog 取消", "back", GP, "wait", "dump", "tap gsc_pay_money_save", "wait 3000");
        // The user line masks the phone as its first three digits, four stars and the last four,
        // for example 13912345678 becomes 139****5678.
        assertTrue(shown, shown.contains("\"用户" + phone.substring(0, 3) + "****" + phone.substring(7) + "\""));
        assertEquals(orders + 1, PaymentRoutes.ORDERS.size());
    }
}
