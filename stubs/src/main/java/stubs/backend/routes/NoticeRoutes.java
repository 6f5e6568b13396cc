// Stands in for the app's backend: the notices (公告) and the push inbox's read state.
package stubs.backend.routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import stubs.backend.Request;
import stubs.backend.Router;
import stubs.backend.Routes;
import stubs.backend.Store;

/**
 * GetNotice with notice_id answers that notice's "content"; without it, the page ("page", from 1)
 * of the company's notices, newest first, PAGE_SIZE a page: {"code":"1","result":[...]}, or code
 * "0" past the last page. InBox.SetRead marks the notice of that id read (redStatus "0").
 */
public class NoticeRoutes implements Routes {

    static final int PAGE_SIZE = 5;

    @Override
    public void register(Router router) {
        router.tag("GetNotice", new Router.Handler() {
            @Override
            public Object answer(Request request, Store store) {
                String id = request.param("notice_id");
                return id.isEmpty() ? page(request, store) : detail(store, id);
            }
        });
        router.tag("InBox.SetRead", new Router.Handler() {
            @Override
            public Object answer(Request request, Store store) {
                JsonObject notice = find(store, request.param("id"));
                if (notice != null && "1".equals(request.param("isread"))) {
                    notice.addProperty("redStatus", "0");
                }
                JsonObject answer = new JsonObject();
                answer.addProperty("code", notice == null ? "0" : "1");
                return answer;
            }
        });
    }

    private static JsonArray notices(Store store) {
        return store.record("notice").getAsJsonArray("notices");
    }

    /** The notice of that id, or null (also read by commonApi.updateStatus, which marks a notice read). */
    static JsonObject find(Store store, String id) {
        for (JsonElement row : notices(store)) {
            if (id.equals(Store.text(row.getAsJsonObject(), "id"))) {
                return row.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject page(Request request, Store store) {
        String company = request.param("company_id");
        // newest first: "send_time" is "yyyy-MM-dd HH:mm", so text order is time order
        java.util.List<JsonObject> sorted = new java.util.ArrayList<>();
        for (JsonElement row : notices(store)) {
            String own = Store.text(row.getAsJsonObject(), "company_id");
            if (own.isEmpty() || own.equals(company)) {
                sorted.add(row.getAsJsonObject());
            }
        }
        int page;
        try {
            page = Integer.parseInt(request.param("page"));
        } catch (NumberFormatException e) {
            page = 1;
        }
        JsonArray result = new JsonArray();
        sorted.sort((a, b) -> Store.text(b, "send_time").compareTo(Store.text(a, "send_time")));
        for (int i = (page - 1) * PAGE_SIZE; page > 0 && i < Math.min(sorted.size(), page * PAGE_SIZE); i++) {
            JsonObject n = sorted.get(i);
            JsonObject item = new JsonObject();
            for (String field : new String[]{"id", "sender", "send_time", "title", "redStatus"}) {
                item.addProperty(field, Store.text(n, field));
            }
            result.add(item);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("code", result.size() == 0 ? "0" : "1");
        answer.add("result", result);
        return answer;
    }

    private JsonObject detail(Store store, String id) {
        JsonObject notice = find(store, id);
        JsonObject answer = new JsonObject();
        answer.addProperty("content", notice == null ? "" : Store.text(notice, "content"));
        return answer;
    }
}
