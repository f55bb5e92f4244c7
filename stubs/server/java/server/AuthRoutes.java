package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.util.Map;

/** The session request and the config lists. */
final class AuthRoutes {

    private AuthRoutes() {
    }

    static void register(StubServer server) {
        server.route("auth/v2/{uniqueStr}/{channelType}/{apkType}", request -> {
            StubServer.Session session = server.newSession(request.get("uniqueStr"), request.get("channelType"),
                    request.get("apkType"));
            Map<String, Object> answer = StubServer.answer("200", "ok");
            answer.put("result", "0000");
            answer.put("sessionId", session.id);
            answer.put("uCode", session.device.uCode);
            answer.put("isExpire", !StubServer.paid(session.phone == null ? null : server.accounts.get(session.phone)));
            return answer;
        });
        server.route("config/{categorykind}/{apkType}", request -> {
            JsonArray found = new JsonArray();
            for (JsonElement item : StubServer.where(server.list("config"), "categorykind", request.get("categorykind"))) {
                JsonElement apkType = item.getAsJsonObject().get("apkType");
                if (apkType == null || apkType.getAsString().equals(request.get("apkType"))) {
                    found.add(item);
                }
            }
            return found;
        });
    }
}
