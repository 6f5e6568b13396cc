// Stands in for the app's backend: the home calls (app version check, banners).
package stubs.backend.routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import stubs.backend.Request;
import stubs.backend.Router;
import stubs.backend.Routes;
import stubs.backend.Store;

/**
 * appver.get answers from the "appVersion" record: the newest version ("caption"), how to update
 * ("status" 2 may, 3 must; 1 is sent when the caller already has it), "content", "refresh_add".
 * banner.get answers the "banners" rows of the asked type and platform. An "imgRoute" or
 * "refresh_add" without a scheme is taken as a path on this server, where the announced package is served:
 * a placeholder file's text (the server sends it with its length).
 */
public class HomeRoutes implements Routes {

    @Override
    public void register(Router router) {
        router.tag("appver.get", new Router.Handler() {
            @Override
            public Object answer(Request request, Store store) {
                return version(request, store);
            }
        });
        router.tag("banner.get", new Router.Handler() {
            @Override
            public Object answer(Request request, Store store) {
                return banners(request, store);
            }
        });
        router.path("/apk/tripgroup-1.0.0.apk", new Router.Handler() {
            @Override
            public Object answer(Request request, Store store) {
                try (java.util.Scanner file = new java.util.Scanner(HomeRoutes.class.getResourceAsStream(request.path()), "UTF-8")) {
                    return file.useDelimiter("\\A").next();
                }
            }
        });
    }

    private JsonObject version(Request request, Store store) {
        JsonObject newest = store.record("appVersion");
        String caption = Store.text(newest, "caption");
        boolean newer = compare(caption, request.param("version")) > 0;
        JsonObject answer = new JsonObject();
        answer.addProperty("caption", caption);
        answer.addProperty("status", newer ? newest.get("status").getAsInt() : 1);
        answer.addProperty("content", Store.text(newest, "content"));
        String apk = Store.text(newest, "refresh_add");
        answer.addProperty("refresh_add", apk.contains("://") ? apk : request.baseUrl() + apk);
        answer.addProperty("update_tips", newer ? "发现新版本" + caption : "已是最新版本");
        return answer;
    }

    private JsonObject banners(Request request, Store store) {
        String platform = request.param("platform");
        JsonArray result = new JsonArray();
        for (JsonObject row : store.findAll("banners", "type", request.param("type"))) {
            if (!platform.isEmpty() && !platform.equals(Store.text(row, "platform"))) {
                continue;
            }
            JsonObject banner = new JsonObject();
            String image = Store.text(row, "imgRoute");
            banner.addProperty("id", Store.text(row, "id"));
            banner.addProperty("imgRoute", image.contains("://") ? image : request.baseUrl() + image);
            banner.addProperty("url", Store.text(row, "url"));
            banner.addProperty("type", Store.text(row, "type"));
            banner.addProperty("title", Store.text(row, "title"));
            result.add(banner);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("Code", "1");
        answer.addProperty("Message", "");
        answer.add("Result", result);
        return answer;
    }

    /** Compares dotted version numbers part by part; a missing part counts as 0. */
    static int compare(String a, String b) {
        String[] x = a.trim().split("\\.");
        String[] y = b.trim().split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? number(x[i]) : 0;
            int q = i < y.length ? number(y[i]) : 0;
            if (p != q) {
                return p < q ? -1 : 1;
            }
        }
        return 0;
    }

    private static int number(String part) {
        String digits = part.replaceAll("\\D", "");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }
}
