package links;

import android.net.Uri;

/**
 * Reads one parameter of a deep link's query. The link may be a full URI or only its query part
 * ("productId=12&paymentType=PIX").
 */
public final class QueryParser {

    private QueryParser() {
    }

    /** The decoded value of key, or null when the link or the parameter is missing. */
    public static String getParam(String link, String key) {
        if (link == null || key == null) return null;
        String query = link.contains("?") ? link.substring(link.indexOf('?') + 1) : link;
        return Uri.parse("link://query?" + query).getQueryParameter(key);
    }
}
