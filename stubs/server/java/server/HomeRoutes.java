package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The tbkt home (its menu, tab categories and items are "config" entries): the items of a tab's
 * categories, the QR codes by key, the event report (counted in the session) and the logout of a
 * session.
 */
final class HomeRoutes {

    private HomeRoutes() {
    }

    static void register(StubServer server) {
        server.route("config/tb_list/{categorykind}/{apkType}", request -> {
            Set<String> categories = new HashSet<>();
            for (JsonElement category : StubServer.where(server.list("config"), "categorykind", request.get("categorykind"))) {
                categories.add(category.getAsJsonObject().get("entityId").getAsString());
            }
            JsonArray items = new JsonArray();
            for (JsonElement item : server.list("config")) {
                if (categories.contains(item.getAsJsonObject().get("categorykind").getAsString())) {
                    items.add(item);
                }
            }
            return items;
        });
        server.route("config/qr/{key}/{channelType}", request -> {
            Map<String, Object> answer = StubServer.answer("200", "ok");
            answer.put("result", StubServer.where(server.list("config"), "categorykind", request.get("key")));
            return answer;
        });
        server.route("logs/event/{event}", request -> {
            StubServer.Session session = request.session();
            if (session == null) {
                return StubServer.answer("1001", "no session");
            }
            session.values.merge("event " + request.get("event"), "1",
                    (a, b) -> String.valueOf(Integer.parseInt(a) + Integer.parseInt(b)));
            return StubServer.answer("200", "ok");
        });
        server.route("user/u/v2/logout", request -> {
            StubServer.Session session = request.session();
            if (session == null || session.phone == null) {
                return StubServer.answer("1001", "未登录");
            }
            session.phone = null;
            session.device.phone = null;
            return StubServer.answer("0000", "ok");
        });
    }
}
