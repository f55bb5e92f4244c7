package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Products, orders and their pay parameters, the order-state poll, and the user info. Orders are
 * made unpaid and stay so: only a pay service's success could pay one, and no stand-in gives it.
 */
public final class PaymentRoutes {

    /** The orders made, by id (the server is one per process). */
    public static final Map<String, Order> ORDERS = new ConcurrentHashMap<>();

    /** An order of a session's device for one product, with how often its state was asked. */
    public static final class Order {
        public final String id;
        public final String code;
        public final String uniqueStr;
        public final JsonObject apk;
        public volatile boolean paid;
        public volatile int polls;

        Order(String id, String code, String uniqueStr, JsonObject apk) {
            this.id = id;
            this.code = code;
            this.uniqueStr = uniqueStr;
            this.apk = apk;
        }
    }

    private PaymentRoutes() {
    }

    static void register(StubServer server) {
        Map<String, Order> orders = ORDERS;
        AtomicInteger numbers = new AtomicInteger(1000);

        // The products of a flavour; the polymerize screens ask with "ott_hdkt_" before it.
        server.route("product/v2/{apkType}/{channelType}", request -> {
            Map<String, Object> answer = StubServer.answer("200", "ok");
            answer.put("result", StubServer.where(server.list("products"), "apkType",
                    request.get("apkType").replaceFirst("^ott_hdkt_", "")));
            return answer;
        });
        server.route("user/order/insert/{productid}/{apkType}/{channelType}",
                request -> insert(server, orders, numbers, request, false));
        server.route("user/order/lenovo/insert/{productid}/{apkType}/{channelType}",
                request -> insert(server, orders, numbers, request, true));
        // The pay parameters of the session's own order for the chosen pay service.
        server.route("app/user/order/find/{ID}", request -> {
            StubServer.Session session = request.session();
            Order order = orders.get(request.get("ID"));
            if (session == null || order == null || !order.uniqueStr.equals(session.device.uniqueStr)) {
                return StubServer.answer("0003", "no such order");
            }
            Map<String, Object> answer = StubServer.answer("0000", "ok");
            String nonce = Long.toHexString(StubServer.RANDOM.nextLong());
            String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
            if ("wxpay".equals(request.get("payType"))) {
                Map<String, String> wxpay = new java.util.LinkedHashMap<>();
                // The appid and partnerid are fixed values, and the prepayid is made from the
                // order code here. The pay service issues a prepay id only for an order placed
                // with it, so these parameters name no order it knows.
                wxpay.put("appid", "wxstub0000000000");
                wxpay.put("partnerid", "1900000000");
                wxpay.put("prepayid", "wx" + order.code);
                wxpay.put("noncestr", nonce);
                wxpay.put("timestamp", timestamp);
                wxpay.put("packages", "Sign=WXPay");
                // The sign is a cut, upper-cased SHA-256 of the order code, nonce and timestamp,
                // made with no merchant key. The pay service checks a keyed signature over the
                // parameters, so it would refuse this one.
                wxpay.put("sign", StubServer.hash(order.code + nonce + timestamp).substring(0, 32).toUpperCase());
                answer.put("wxpay", wxpay);
            } else if ("alipay".equals(request.get("payType"))) {
                // The order string has a fixed app_id and is signed with a plain SHA-256 hex of
                // the order code and timestamp. The pay service expects a signature made with the
                // merchant's private key, so it would refuse this string.
                answer.put("apipay", "app_id=2021000000000000&method=alipay.trade.app.pay&out_trade_no=" + order.code
                        + "&total_amount=" + order.apk.get("coin").getAsString() + "&timestamp=" + timestamp
                        + "&sign=" + StubServer.hash(order.code + timestamp));
            } else {
                return StubServer.answer("0004", "no such pay type");
            }
            return answer;
        });
        // The order-state poll: result 1 once paid.
        server.route("user/order/state/{ID}", request -> {
            Order order = orders.get(request.get("ID"));
            if (order != null) {
                order.polls++;
            }
            Map<String, Object> answer = StubServer.answer("200", "ok");
            answer.put("result", order != null && order.paid ? 1 : 0);
            return answer;
        });
        // The session's user: its account's phone, product and paid term, the device's user code.
        server.route("user/u/v2/{apkType}/{channelType}", request -> {
            StubServer.Session session = request.session();
            StubServer.Account account = request.account();
            Map<String, Object> answer = StubServer.answer("200", "ok");
            answer.put("uPhoneNum", account == null ? "" : account.phone);
            answer.put("uCode", session == null ? "" : session.device.uCode);
            answer.put("pName", account == null ? "" : account.pName);
            answer.put("pEndTime", account == null ? "" : account.pEndTime);
            return answer;
        });
    }

    /** A new unpaid order of the product for the session's device; unlogined 1 without a session. */
    private static Object insert(StubServer server, Map<String, Order> orders, AtomicInteger numbers,
                                 StubServer.Request request, boolean lenovo) {
        StubServer.Session session = request.session();
        if (session == null) {
            Map<String, Object> answer = StubServer.answer("1001", "unlogined");
            answer.put("unlogined", 1);
            return answer;
        }
        JsonObject apk = null;
        for (JsonElement product : server.list("products")) {
            JsonObject candidate = product.getAsJsonObject().getAsJsonObject("apk");
            if (candidate.get("id").getAsString().equals(request.get("productid"))) {
                apk = candidate;
            }
        }
        if (apk == null) {
            return StubServer.answer("0002", "no such product");
        }
        String id = String.valueOf(numbers.incrementAndGet());
        Order order = new Order(id, "NO" + System.currentTimeMillis() + id, session.device.uniqueStr, apk);
        orders.put(id, order);
        Map<String, Object> answer = StubServer.answer("0000", "ok");
        answer.put("orderId", order.id);
        answer.put("orderCode", order.code);
        answer.put("unlogined", 0);
        if (lenovo) {
            answer.put("orderPrice", apk.get("coin").getAsDouble());
            answer.put("productId", apk.get("id").getAsString());
            answer.put("productName", apk.get("setprice_apk_name").getAsString());
            answer.put("tradeNo", order.code);
            answer.put("tradeUrl", "files/lenovo_pay.html?order=" + order.code);
        }
        return answer;
    }
}
