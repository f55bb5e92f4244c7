package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 * Topics and their course screens: topic, menus, title groups, lessons (paged, with the title's
 * units and book menu from ztinfo), essays; the teachers and topic groups as config result lists.
 */
final class TopicsRoutes {
    private TopicsRoutes() {
    }

    static void register(StubServer server) {
        server.route("topics/v2/{id}", request -> {
            JsonArray found = StubServer.where(server.list("topics"), "id", request.get("id"));
            if (found.size() == 0) {
                return StubServer.answer("404", "no such topic");
            }
            JsonObject topic = found.get(0).getAsJsonObject().deepCopy();
            topic.addProperty("code", "200");
            return topic;
        });
        server.route("topics/menu/{id}", request -> StubServer.where(server.list("course_menus"), "ztid", request.get("id")));
        server.route("topics/group/{id}", request -> StubServer.where(server.list("course_groups"), "group_id", request.get("id")));
        server.route("topics/course/{id}/{pageNO}", request -> {
            JsonArray all = StubServer.where(server.list("courses"), "ztid", request.get("id"));
            int pageNo = Math.max(1, request.getInt("pageNO", 1));
            int pageSize = Math.max(1, request.getInt("pageSize", 20));
            int totalPages = Math.max(1, (all.size() + pageSize - 1) / pageSize);
            Map<String, Object> answer = StubServer.answer("200", "ok");
            answer.put("pageNo", pageNo);
            answer.put("pageSize", pageSize);
            answer.put("totalCount", all.size());
            answer.put("totalPages", totalPages);
            answer.put("hasPre", pageNo > 1);
            answer.put("hasNext", pageNo < totalPages);
            answer.put("result", StubServer.page(all, pageNo, pageSize));
            JsonArray params = StubServer.where(server.list("ztinfo"), "id", request.get("id"));
            answer.put("params", params.size() > 0 ? params.get(0) : new JsonObject());
            return answer;
        });
        server.route("topics/essay_kind/{id}", request -> StubServer.where(server.list("essay_kinds"), "title_id", request.get("id")));
        server.route("topics/essay/{id}", request -> {
            Map<String, Object> answer = StubServer.answer("200", "ok");
            answer.put("result", StubServer.where(server.list("essays"), "kind_id", request.get("id")));
            return answer;
        });
        server.route("config/tb_result/{categorykind}/{apkType}", request -> {
            Map<String, Object> answer = StubServer.answer("200", "ok");
            answer.put("result", StubServer.where(server.list("tb_config"), "categorykind", request.get("categorykind")));
            return answer;
        });
    }
}
