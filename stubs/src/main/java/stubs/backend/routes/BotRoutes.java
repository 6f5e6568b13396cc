// Stands in for the app's outside chat-bot service (Baidu UNIT, called by baiduunit.APIService).
package stubs.backend.routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import stubs.backend.Request;
import stubs.backend.Router;
import stubs.backend.Routes;
import stubs.backend.Store;

import java.util.ArrayList;
import java.util.List;

/**
 * POST /unit/bot/chat (intent, query, device_id, user_id, echo) answers {"say", "echo", "input", "type",
 * "hints": [{"text", "query"}]} from the words of the query and the "bot" record: "welcome" (say, hints)
 * for the opening query, "scenes" (name, words, say, hints, needs: "route" = two cities, "city" = one,
 * "" = none; page) and "cities". A scene whose needs are met (from this query, or the scene named by
 * echo) answers type 7 with say = the JSON an H5 page opens; otherwise it asks (type 2, echo = scene).
 */
public class BotRoutes implements Routes {

    private static final String OPENING_QUERY = "guidetocreat_travel";
    private static final int TYPE_TEXT = 2;
    private static final int TYPE_H5 = 7;

    @Override
    public void register(Router router) {
        router.path("/unit/bot/chat", new Router.Handler() {
            @Override
            public Object answer(Request request, Store store) {
                return chat(request, store);
            }
        });
    }

    private JsonObject chat(Request request, Store store) {
        JsonObject bot = store.record("bot");
        String query = request.param("query").trim();
        String echo = request.param("echo");
        JsonObject welcome = bot.getAsJsonObject("welcome");
        if (OPENING_QUERY.equals(query)) {
            return answer(Store.text(welcome, "say"), "", 0, TYPE_TEXT, welcome.getAsJsonArray("hints"));
        }
        if (query.isEmpty()) {
            return answer("没有听清您的问题，请再说一次", echo, 0, TYPE_TEXT, welcome.getAsJsonArray("hints"));
        }
        JsonObject scene = null;
        for (JsonElement element : bot.getAsJsonArray("scenes")) {
            for (JsonElement word : element.getAsJsonObject().getAsJsonArray("words")) {
                if (scene == null && query.contains(word.getAsString())) {
                    scene = element.getAsJsonObject();
                }
            }
        }
        for (JsonElement element : bot.getAsJsonArray("scenes")) {
            if (scene == null && !echo.isEmpty() && echo.equals(Store.text(element.getAsJsonObject(), "name"))) {
                scene = element.getAsJsonObject();
            }
        }
        if (scene == null) {
            return answer("抱歉，我还不会这个，您可以试试：", echo, 0, TYPE_TEXT, welcome.getAsJsonArray("hints"));
        }
        List<String> cities = citiesIn(query, bot.getAsJsonArray("cities"));
        String needs = Store.text(scene, "needs");
        JsonObject page = new JsonObject();
        page.addProperty("page", Store.text(scene, "page"));
        if ("route".equals(needs)) {
            if (cities.size() < 2) {
                return answer(Store.text(scene, "say"), Store.text(scene, "name"), 0, TYPE_TEXT, scene.getAsJsonArray("hints"));
            }
            page.addProperty("from", cities.get(0));
            page.addProperty("to", cities.get(1));
        } else if ("city".equals(needs)) {
            if (cities.isEmpty()) {
                return answer(Store.text(scene, "say"), Store.text(scene, "name"), 0, TYPE_TEXT, scene.getAsJsonArray("hints"));
            }
            page.addProperty("city", cities.get(0));
        } else {
            page.addProperty("query", query);
        }
        return answer(page.toString(), "", -1, TYPE_H5, new JsonArray());
    }

    /** The known cities named in the query, in the order they are named. */
    private static List<String> citiesIn(String query, JsonArray known) {
        List<String> found = new ArrayList<>();
        for (int at = 0; at < query.length(); at++) {
            for (JsonElement city : known) {
                String name = city.getAsString();
                if (query.startsWith(name, at) && !found.contains(name)) {
                    found.add(name);
                }
            }
        }
        return found;
    }

    private static JsonObject answer(String say, String echo, int input, int type, JsonArray hintTexts) {
        JsonArray hints = new JsonArray();
        for (JsonElement text : hintTexts) {
            JsonObject hint = new JsonObject();
            hint.addProperty("text", text.getAsString());
            hint.addProperty("query", text.getAsString());
            hints.add(hint);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("say", say);
        answer.addProperty("echo", echo);
        answer.addProperty("input", input);
        answer.addProperty("type", type);
        answer.add("hints", hints);
        return answer;
    }
}
