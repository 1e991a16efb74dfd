// Part of the stand-in for the app's servers (see Server.java): the records of data.json and what the app sends,
// kept in memory for the run.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.Normalizer;
import java.time.Instant;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Predicate;

final class Store {
    /** The server-held records (data.json); its "accounts" grow with each register. */
    final JsonObject data;
    private final Map<String, JsonObject> tokens = new ConcurrentHashMap<>();
    private final AtomicLong ids = new AtomicLong(1000);

    Store(JsonObject data) {
        this.data = data;
    }

    long nextId() {
        return ids.incrementAndGet();
    }

    /** A list of data.json ("cities", "products", ...), empty if the file has none. */
    JsonArray list(String name) {
        JsonArray list = data.getAsJsonArray(name);
        if (list == null) data.add(name, list = new JsonArray());
        return list;
    }

    /** A list kept on an account (its vehicles, orders, ...). */
    static JsonArray list(JsonObject account, String name) {
        JsonArray list = account.getAsJsonArray(name);
        if (list == null) account.add(name, list = new JsonArray());
        return list;
    }

    static List<JsonObject> filter(JsonArray list, Predicate<JsonObject> keep) {
        List<JsonObject> kept = new ArrayList<>();
        for (JsonElement e : list) if (keep.test(e.getAsJsonObject())) kept.add(e.getAsJsonObject());
        return kept;
    }

    static JsonObject find(JsonArray list, String key, String value) {
        for (JsonElement e : list) {
            JsonElement v = e.getAsJsonObject().get(key);
            if (v != null && !v.isJsonNull() && v.getAsString().equalsIgnoreCase(value)) return e.getAsJsonObject();
        }
        return null;
    }

    static String text(JsonObject o, String key) {
        JsonElement v = o.get(key);
        return v == null || v.isJsonNull() ? null : v.isJsonPrimitive() ? v.getAsString() : v.toString();
    }

    static double number(JsonObject o, String key) {
        JsonElement v = o.get(key);
        return v == null || v.isJsonNull() ? 0 : v.getAsDouble();
    }

    /** Lower case, without accents: how a search compares what was typed. */
    static String fold(String text) {
        return text == null ? "" : Normalizer.normalize(text, Normalizer.Form.NFD).replaceAll("\\p{M}", "").toLowerCase();
    }

    static boolean holds(JsonObject record, String typed, String... keys) {
        for (String key : keys) if (fold(text(record, key)).contains(fold(typed))) return true;
        return false;
    }

    static String now() {
        return Instant.now().toString();
    }

    /** One page of [items]: its 1-based [page] of [size], with the next page's number while more follow. */
    static JsonObject page(List<JsonObject> items, String page, int size) {
        int p = page == null || page.isEmpty() ? 1 : Math.max(1, Integer.parseInt(page));
        int from = Math.min(items.size(), (p - 1) * size);
        int to = Math.min(items.size(), from + size);
        JsonObject result = new JsonObject();
        result.add("results", Server.array(items.subList(from, to)));
        result.addProperty("nextPage", to < items.size() ? String.valueOf(p + 1) : null);
        return result;
    }

    // Accounts and sessions.

    JsonObject accountOfToken(String token) {
        return tokens.get(token);
    }

    String newToken(JsonObject account) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, account);
        return token;
    }

    JsonObject accountWhere(String key, String value) {
        return value == null || value.isEmpty() ? null : find(list("accounts"), key, value);
    }
}
