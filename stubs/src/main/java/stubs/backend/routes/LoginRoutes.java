// Stands in for the app's backend: the login calls (LoginActivity, LoginBindActivity).
package stubs.backend.routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import stubs.backend.Request;
import stubs.backend.Router;
import stubs.backend.Routes;
import stubs.backend.Store;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.Random;
import java.util.UUID;

/**
 * Users are the "users" table: {"password", "modules": [permission ids], "data": {the user's
 * fields as the app stores them}}. Codes of nativeLogin: "0" signed in, "201" pick one of several
 * accounts, "401" wrong SMS code, "404" no such user, "405" wrong password ("密文不匹配"),
 * "407" second check failed. SMS codes sent are kept in the "smsCodes" table.
 */
public class LoginRoutes implements Routes {

    private final Random random = new Random();

    @Override
    public void register(Router router) {
        router.tag("nativeLogin", new Router.Handler() {
            @Override
            public Object answer(Request request, Store store) {
                return nativeLogin(request, store);
            }
        });
        router.tag("newTrilateralStageLogin", new Router.Handler() {
            @Override
            public Object answer(Request request, Store store) {
                return thirdLogin(request, store);
            }
        });
        router.tag("GetIdyCodeByType", new Router.Handler() {
            @Override
            public Object answer(Request request, Store store) {
                return sendCode(request, store);
            }
        });
        router.tag("commonApi.getPermissionList", new Router.Handler() {
            @Override
            public Object answer(Request request, Store store) {
                return permissions(request, store);
            }
        });
    }

    private JsonObject nativeLogin(Request request, Store store) {
        String account = request.param("account");
        String key = request.param("passwordkey");
        String check = request.param("check");
        if ("validateIdyCode".equals(check)) {
            JsonObject sent = store.find("smsCodes", "cellphone", account);
            if (sent == null || !Store.text(sent, "code").equals(key)) {
                return code("401", "验证码错误");
            }
            store.delete("smsCodes", "cellphone", account);
            List<JsonObject> users = store.findAll("users", "data.cellphone", account);
            if (users.isEmpty()) {
                return code("404", "用户不存在");
            }
            if (users.size() == 1) {
                return signedIn(users.get(0));
            }
            String uuid = UUID.randomUUID().toString();
            JsonObject pick = new JsonObject();
            pick.addProperty("uuid", uuid);
            pick.addProperty("cellphone", account);
            store.insert("loginUuids", pick);
            JsonArray userList = new JsonArray();
            for (JsonObject user : users) {
                JsonObject item = new JsonObject();
                item.addProperty("username", Store.text(user, "data.user_code"));
                item.addProperty("displayMsg", Store.text(user, "data.company_name") + " "
                        + Store.text(user, "data.lastname") + Store.text(user, "data.firstname"));
                userList.add(item);
            }
            JsonObject result = new JsonObject();
            result.addProperty("uuid", uuid);
            result.add("userList", userList);
            JsonObject answer = code("201", "请选择登录账号");
            answer.add("Result", result);
            return answer;
        }
        JsonObject user = store.find("users", "data.user_code", account);
        if ("uuid".equals(check)) {
            JsonObject pick = store.find("loginUuids", "uuid", key);
            if (pick == null || user == null
                    || !Store.text(user, "data.cellphone").equals(Store.text(pick, "cellphone"))) {
                return code("407", "二次验证失败");
            }
            return signedIn(user);
        }
        if (user == null) {
            return code("404", "用户不存在");
        }
        if (!md5(account + Store.text(user, "password")).equalsIgnoreCase(key)) {
            return code("405", "密文不匹配");
        }
        return signedIn(user);
    }

    private JsonObject thirdLogin(Request request, Store store) {
        String type = request.param("type");
        String field = "QQ".equals(type) ? "QQ" : "wechat".equals(type) ? "wechat" : "weibo".equals(type) ? "weibo" : null;
        if (field == null) {
            return code("406", "检查登录方式");
        }
        String account = request.param("thirdAccount");
        JsonObject user = account.isEmpty() ? null : store.find("users", "data." + field, account);
        return user == null ? code("201", "该账号尚未绑定") : signedIn(user);
    }

    private JsonObject sendCode(Request request, Store store) {
        String cellphone = request.param("cellphone");
        if (store.find("users", "data.cellphone", cellphone) == null) {
            return code("404", "该手机号未注册");
        }
        store.delete("smsCodes", "cellphone", cellphone);
        JsonObject sent = new JsonObject();
        sent.addProperty("cellphone", cellphone);
        sent.addProperty("type", request.param("type"));
        sent.addProperty("code", String.format("%06d", random.nextInt(1000000)));
        store.insert("smsCodes", sent);
        JsonObject answer = new JsonObject();
        answer.addProperty("Code", 0);
        answer.addProperty("Message", "验证码已发送");
        return answer;
    }

    private JsonObject permissions(Request request, Store store) {
        JsonObject user = store.find("users", "data.Id", request.param("userId"));
        JsonObject answer = new JsonObject();
        if (user == null) {
            answer.addProperty("code", "0");
            answer.addProperty("message", "用户不存在");
            return answer;
        }
        JsonArray options = new JsonArray();
        if (user.has("modules")) {
            for (JsonElement id : user.getAsJsonArray("modules")) {
                JsonObject option = new JsonObject();
                option.add("id", new JsonPrimitive(id.getAsString()));
                options.add(option);
            }
        }
        answer.addProperty("code", "1");
        answer.add("optionsList", options);
        return answer;
    }

    private static JsonObject signedIn(JsonObject user) {
        JsonObject answer = code("0", "登录成功");
        JsonObject data = user.getAsJsonObject("data").deepCopy();
        // the app keeps it as account_psw, for the gesture login
        data.addProperty("userpass", Store.text(user, "password"));
        answer.add("data", data);
        return answer;
    }

    private static JsonObject code(String code, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("Code", code);
        answer.addProperty("Message", message);
        return answer;
    }

    /** Lower-case hex MD5 of the UTF-8 text, as the app's MD5.getMD5 signs account + password. */
    static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
