// Stands in for the app's backend: the payment calls (credit-account payment) and the valet-booking
// calls (people a secretary books for, followed people, follow/unfollow), for pay, common.payment,
// valetbooking.
package stubs.backend.routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import stubs.backend.Request;
import stubs.backend.Router;
import stubs.backend.Routes;
import stubs.backend.Store;

/**
 * Seed under "valet": "people" (the people secretaries book for: the fields the valet screens read,
 * plus "secretaryId") and "follows" ({"secretaryId","userId"}). Payment never completes: the
 * credit-account payment answers Code "1" (not paid), the bank-card page takes no card.
 */
public class PayRoutes implements Routes {

    @Override
    public void register(Router router) {
        router.tag("Car_InvokPaymentOnLine", new Router.Handler() {
            @Override
            public Object answer(Request request, Store store) {
                JsonObject answer = new JsonObject();
                answer.addProperty("Code", "1");
                answer.addProperty("Message", "订单" + request.param("order_code") + "未支付");
                return answer;
            }
        });
        // The bank-card sale (common.payment): a link to the card page of that trade, which opens in
        // PayPalActivity; the page takes no card here, so the order stays unpaid.
        router.path("/PayInterface/PayDefault.aspx", new Router.Handler() {
            @Override
            public Object answer(Request request, Store store) {
                JsonObject answer = new JsonObject();
                answer.addProperty("Code", "1");
                answer.addProperty("r_SaleLink", "https://payment.travelcorp.example/PayInterface/EposSale.aspx?productOrderId="
                        + request.param("productOrderId") + "&payMoney=" + request.param("payMoney"));
                return answer;
            }
        });
        router.path("/PayInterface/EposSale.aspx", new Router.Handler() {
            @Override
            public Object answer(Request request, Store store) {
                return "<html><body>银行卡支付：订单 " + request.param("productOrderId") + "，￥"
                        + request.param("payMoney") + "，未支付</body></html>";
            }
        });
        // The pay countdown's server clock (TimerUtils): epoch seconds as plain text.
        router.sharedPath("/service/timestamp", new Router.Handler() {
            @Override
            public Object answer(Request request, Store store) {
                return String.valueOf(System.currentTimeMillis() / 1000);
            }
        });
        router.tag("f.getSecretaryAgentUserList", new Router.Handler() {
            @Override
            public Object answer(Request request, Store store) {
                return agents(request, store);
            }
        });
        router.tag("GetFollowList_new", new Router.Handler() {
            @Override
            public Object answer(Request request, Store store) {
                return followList(request, store);
            }
        });
        router.tag("Y.followOperate", new Router.Handler() {
            @Override
            public Object answer(Request request, Store store) {
                return followOperate(request, store);
            }
        });
    }

    /** The people this secretary books for whose id, name, user code or phone contains the search. */
    private JsonObject agents(Request request, Store store) {
        String secretaryId = request.param("secretId");
        String search = request.param("search");
        JsonArray result = new JsonArray();
        for (JsonElement element : store.record("valet").getAsJsonArray("people")) {
            JsonObject person = element.getAsJsonObject();
            if (!secretaryId.equals(Store.text(person, "secretaryId"))) {
                continue;
            }
            if (search.length() > 0 && !Store.text(person, "id").equals(search)
                    && !Store.text(person, "uname").contains(search)
                    && !Store.text(person, "username").contains(search)
                    && !Store.text(person, "cellphone").contains(search)) {
                continue;
            }
            result.add(withFollow(person, secretaryId, store));
        }
        return list(result);
    }

    /** The people the signed-in secretary (by user code) follows. */
    private JsonObject followList(Request request, Store store) {
        JsonObject user = store.find("users", "data.user_code", request.param("username"));
        JsonArray result = new JsonArray();
        if (user != null) {
            String secretaryId = Store.text(user, "data.Id");
            for (JsonElement element : store.record("valet").getAsJsonArray("people")) {
                JsonObject person = element.getAsJsonObject();
                if (secretaryId.equals(Store.text(person, "secretaryId")) && followed(store, secretaryId, Store.text(person, "id"))) {
                    result.add(withFollow(person, secretaryId, store));
                }
            }
        }
        return list(result);
    }

    /** status "Y" follows the person, "N" stops following. */
    private JsonObject followOperate(Request request, Store store) {
        String userId = request.param("userId");
        String secretaryId = request.param("secretaryId");
        String status = request.param("status");
        JsonObject answer = new JsonObject();
        if (userId.isEmpty() || !("Y".equals(status) || "N".equals(status))) {
            answer.addProperty("code", "0");
            answer.addProperty("msg", "参数错误");
            answer.addProperty("result", "fail");
            return answer;
        }
        JsonArray follows = store.record("valet").getAsJsonArray("follows");
        for (int i = follows.size() - 1; i >= 0; i--) {
            JsonObject row = follows.get(i).getAsJsonObject();
            if (secretaryId.equals(Store.text(row, "secretaryId")) && userId.equals(Store.text(row, "userId"))) {
                follows.remove(i);
            }
        }
        if ("Y".equals(status)) {
            JsonObject row = new JsonObject();
            row.addProperty("secretaryId", secretaryId);
            row.addProperty("userId", userId);
            follows.add(row);
        }
        answer.addProperty("code", "1");
        answer.addProperty("msg", "Y".equals(status) ? "关注成功" : "取消关注成功");
        answer.addProperty("result", "success");
        return answer;
    }

    private static boolean followed(Store store, String secretaryId, String userId) {
        for (JsonElement element : store.record("valet").getAsJsonArray("follows")) {
            JsonObject row = element.getAsJsonObject();
            if (secretaryId.equals(Store.text(row, "secretaryId")) && userId.equals(Store.text(row, "userId"))) {
                return true;
            }
        }
        return false;
    }

    private static JsonObject withFollow(JsonObject person, String secretaryId, Store store) {
        JsonObject copy = person.deepCopy();
        copy.remove("secretaryId");
        copy.addProperty("is_follow", followed(store, secretaryId, Store.text(person, "id")) ? "Y" : "N");
        return copy;
    }

    private static JsonObject list(JsonArray result) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", "1");
        answer.add("result", result);
        return answer;
    }
}
