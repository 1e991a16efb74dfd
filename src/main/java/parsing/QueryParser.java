package parsing;

import android.net.Uri;

/**
 * Reads a parameter from a deep link's query string ("actCode=X&other=Y").
 */
public final class QueryParser {

    private QueryParser() {
    }

    /** The decoded value of name in query, or null when query is null or has no such parameter. */
    public static String getQueryParam(String query, String name) {
        if (query == null) return null;
        return Uri.parse("?" + query).getQueryParameter(name);
    }
}
