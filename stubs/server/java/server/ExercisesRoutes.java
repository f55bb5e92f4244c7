package server;

import com.google.gson.JsonArray;

import java.util.Map;

/** Topic groups (grades) and the questions of an exercise set (paged); the courses are TopicsRoutes' course list. */
final class ExercisesRoutes {

    private ExercisesRoutes() {
    }

    static void register(StubServer server) {
        server.route("topics/ztgroup/{id}/{apkType}", request -> StubServer.where(server.list("ztgroups"), "group", request.get("id")));
        server.route("exam/special/{id}/{pageNo}", request -> paged(StubServer.where(server.list("exercises"), "set", request.get("id")),
                request.getInt("pageNo", 1), request.getInt("pageSize", 30)));
    }

    /** The paging envelope around page pageNo of items. */
    private static Map<String, Object> paged(JsonArray items, int pageNo, int pageSize) {
        Map<String, Object> answer = StubServer.answer("200", "ok");
        int pages = pageSize <= 0 ? 1 : Math.max(1, (items.size() + pageSize - 1) / pageSize);
        answer.put("pageNo", pageNo);
        answer.put("pageSize", pageSize);
        answer.put("totalCount", items.size());
        answer.put("totalPages", pages);
        answer.put("hasPre", pageNo > 1);
        answer.put("hasNext", pageNo < pages);
        answer.put("result", StubServer.page(items, pageNo, pageSize));
        return answer;
    }
}
