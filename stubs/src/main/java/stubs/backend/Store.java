// Stands in for the app's backend: the in-memory data of the backend stand-in.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The backend's data: one JSON object whose members are tables (arrays of objects) and single
 * records, seeded from backend-data.json and changed by the calls. BackendServer hands calls to
 * the routes one at a time, holding the store's lock.
 */
public class Store {

    public static final String DATA_FILE = "/backend-data.json";

    private final JsonObject data;
    private long lastId = 100000;

    public Store(JsonObject seed) {
        data = seed.deepCopy();
    }

    public static Store load() {
        InputStream in = Store.class.getResourceAsStream(DATA_FILE);
        if (in == null) {
            throw new IllegalStateException(DATA_FILE + " is not on the classpath");
        }
        try {
            JsonObject seed = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            in.close();
            return new Store(seed);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The table of that name (made empty if the data file has none). */
    public synchronized JsonArray table(String name) {
        JsonElement table = data.get(name);
        if (table == null || !table.isJsonArray()) {
            table = new JsonArray();
            data.add(name, table);
        }
        return table.getAsJsonArray();
    }

    /** The single record of that name (made empty if the data file has none). */
    public synchronized JsonObject record(String name) {
        JsonElement record = data.get(name);
        if (record == null || !record.isJsonObject()) {
            record = new JsonObject();
            data.add(name, record);
        }
        return record.getAsJsonObject();
    }

    /** The rows whose field (a name or a dotted path such as "data.user_code") has that value. */
    public synchronized List<JsonObject> findAll(String table, String field, String value) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement row : table(table)) {
            if (row.isJsonObject() && value.equals(text(row.getAsJsonObject(), field))) {
                rows.add(row.getAsJsonObject());
            }
        }
        return rows;
    }

    /** The first row whose field has that value, or null. */
    public synchronized JsonObject find(String table, String field, String value) {
        List<JsonObject> rows = findAll(table, field, value);
        return rows.isEmpty() ? null : rows.get(0);
    }

    public synchronized void insert(String table, JsonObject row) {
        table(table).add(row);
    }

    /** Removes the rows whose field has that value. */
    public synchronized void delete(String table, String field, String value) {
        JsonArray rows = table(table);
        for (int i = rows.size() - 1; i >= 0; i--) {
            JsonElement row = rows.get(i);
            if (row.isJsonObject() && value.equals(text(row.getAsJsonObject(), field))) {
                rows.remove(i);
            }
        }
    }

    /** A new id, unique in this store. */
    public synchronized String nextId() {
        return String.valueOf(++lastId);
    }

    /** The text of a field given by name or dotted path, "" if missing. */
    public static String text(JsonObject object, String field) {
        JsonElement value = object;
        for (String part : field.split("\\.")) {
            if (value == null || !value.isJsonObject()) {
                return "";
            }
            value = value.getAsJsonObject().get(part);
        }
        return value == null || value.isJsonNull() ? "" : value.isJsonPrimitive() ? value.getAsString() : value.toString();
    }
}
