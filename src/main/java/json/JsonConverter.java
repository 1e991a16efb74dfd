package json;

import com.google.gson.Gson;

/** JSON text read into a model class with Gson; empty or null text gives null. */
public final class JsonConverter {
    public final Gson gson = new Gson();

    public Object fromJson(String json, Class<?> type) {
        if (json == null || json.isEmpty()) return null;
        return gson.fromJson(json, type);
    }
}
