// Stands in for the app's backend: one call as the backend stand-in sees it.
package stubs.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/** Method, path and parameters (query, form fields, or the fields of a JSON object body). */
public class Request {

    private final String method;
    private final String path;
    private final String host;
    private final String body;
    private final Map<String, String> params = new LinkedHashMap<>();

    private Request(String method, String path, String host, String body) {
        this.method = method;
        this.path = path;
        this.host = host;
        this.body = body;
    }

    static Request read(HttpExchange exchange) throws IOException {
        InputStream in = exchange.getRequestBody();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            bytes.write(buffer, 0, n);
        }
        String body = new String(bytes.toByteArray(), StandardCharsets.UTF_8);
        String host = exchange.getRequestHeaders().getFirst("Host");
        if (host == null) {
            host = "127.0.0.1:" + exchange.getLocalAddress().getPort();
        }
        Request request = new Request(exchange.getRequestMethod(), exchange.getRequestURI().getPath(), host, body);
        request.addForm(exchange.getRequestURI().getRawQuery());
        String trimmed = body.trim();
        if (trimmed.startsWith("{")) {
            JsonObject json = new JsonParser().parse(trimmed).getAsJsonObject();
            for (Map.Entry<String, JsonElement> field : json.entrySet()) {
                JsonElement value = field.getValue();
                request.params.put(field.getKey(), value.isJsonPrimitive() ? value.getAsString()
                        : value.isJsonNull() ? "" : value.toString());
            }
        } else if (!String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type")).startsWith("multipart/")) {
            request.addForm(trimmed);
        }
        return request;
    }

    private void addForm(String form) throws UnsupportedEncodingException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }

    public String method() {
        return method;
    }

    public String path() {
        return path;
    }

    public String body() {
        return body;
    }

    /** The parameter's value, "" when it wasn't sent. */
    public String param(String name) {
        String value = params.get(name);
        return value == null ? "" : value;
    }

    /** The parameter's value parsed as JSON (for parameters that carry a JSON object), null if absent. */
    public JsonObject jsonParam(String name) {
        String value = param(name).trim();
        return value.startsWith("{") ? new JsonParser().parse(value).getAsJsonObject() : null;
    }

    public Map<String, String> params() {
        return Collections.unmodifiableMap(params);
    }

    /** The address the app reached this server at, e.g. "http://127.0.0.1:8089/". */
    public String baseUrl() {
        return "http://" + host + "/";
    }
}
