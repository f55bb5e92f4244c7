package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The video entitlement check, the play info of one video and the play / order-event logs. Free
 * items (is_free 0) play for anyone; a paid item plays only for a logged-in account whose paid
 * term runs, which no account has unless a test gives it one (no billing stands behind this).
 */
public final class VideoRoutes {

    /** The stored play logs and order events, each its form fields plus "path". */
    public static final List<Map<String, String>> LOGS = new CopyOnWriteArrayList<>();

    private VideoRoutes() {
    }

    static void register(StubServer server) {
        server.route("user/video/v2/isplay", request -> {
            Map<String, Object> answer = StubServer.answer("200", "ok");
            answer.put("result", String.valueOf(StubServer.paid(request.account())));
            return answer;
        });
        for (String path : new String[]{"user/video/v2/{videoid}", "user/video/{videoid}", "user/video/gsc/{videoid}",
                "user/video/course/{videoid}"}) {
            server.route(path, request -> video(server, request));
        }
        for (String path : new String[]{"logs/playLogs", "logs/orderEvent"}) {
            server.route(path, request -> {
                Map<String, String> log = new java.util.HashMap<>(request.params);
                log.put("path", request.path);
                LOGS.add(log);
                Map<String, Object> answer = StubServer.answer("200", "ok");
                answer.put("count", LOGS.size());
                return answer;
            });
        }
    }

    private static Object video(StubServer server, StubServer.Request request) {
        JsonArray found = StubServer.where(server.list("videos"), "sourceid", request.get("videoid"));
        if (found.size() == 0) {
            return StubServer.answer("404", "no such video");
        }
        JsonObject item = found.get(0).getAsJsonObject();
        Map<String, Object> answer = StubServer.answer("200", "ok");
        if (item.get("is_free").getAsInt() != 0) {
            if (request.session() == null) {
                answer.put("unlogined", "true");
                return answer;
            }
            if (!StubServer.paid(request.account())) {
                answer.put("result", "false");
                return answer;
            }
        }
        for (String key : new String[]{"qcloud_video_url_01", "qcloud_video_url_05"}) {
            JsonElement url = item.get(key);
            if (url != null) {
                answer.put(key, url.getAsString());
            }
        }
        return answer;
    }
}
