package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The second home's paths: a subject's read config, the app extension lists (type 1 grades, 2 good
 * classes), masterpieces and their sentences, and the full-marks class grids. Topic course pages
 * are TopicsRoutes' (data key "courses").
 */
final class ReadingRoutes {

    private ReadingRoutes() {
    }

    static void register(StubServer server) {
        server.route("config/read/{entityId}/{apkType}", request -> {
            JsonArray found = StubServer.where(server.list("read_config"), "entityId", request.get("entityId"));
            return data(found.size() == 0 ? new JsonArray() : found.get(0).getAsJsonObject().get("data").getAsJsonArray());
        });
        server.route("config/app_extension/{channelType}/{apkType}", request ->
                data(ofApk(StubServer.where(server.list("app_extension"), "type", request.get("type", "1")), request.get("apkType"))));
        server.route("config/getMzjx", request ->
                data(StubServer.where(server.list("masterpieces"), "type", request.get("type"))));
        server.route("config/getSentenceList", request ->
                data(StubServer.where(server.list("sentences"), "masterwork_id", request.get("masterwork_id"))));
        server.route("config/getRandomSentence", request -> {
            JsonArray all = server.list("sentences");
            JsonArray one = new JsonArray();
            if (all.size() > 0) {
                one.add(all.get(StubServer.RANDOM.nextInt(all.size())));
            }
            return data(one);
        });
        server.route("config/mfkt/{moduleName}/{categoryType}", request ->
                data(StubServer.where(StubServer.where(server.list("mfkt"), "categoryType", request.get("categoryType")),
                        "grade", request.get("grade"))));
        server.route("config/mfkt_zx/{moduleName}/{categoryType}", request ->
                data(StubServer.where(StubServer.where(server.list("mfkt_zx"), "categoryType", request.get("categoryType")),
                        "grade", request.get("grade"))));
    }

    /** The items of the apk type (items naming none are for all). */
    private static JsonArray ofApk(JsonArray items, String apkType) {
        JsonArray found = new JsonArray();
        for (JsonElement item : items) {
            JsonElement apk = item.getAsJsonObject().get("apkType");
            if (apk == null || apk.getAsString().equals(apkType)) {
                found.add(item);
            }
        }
        return found;
    }

    private static JsonObject data(JsonArray items) {
        JsonObject answer = StubServer.GSON.toJsonTree(StubServer.answer("200", "ok")).getAsJsonObject();
        answer.add("data", items);
        return answer;
    }
}
