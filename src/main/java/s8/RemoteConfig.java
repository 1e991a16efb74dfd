package s8;

import android.content.Context;
import android.graphics.Point;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.function.BiConsumer;

import br.com.dormerix.zonaazul.model.RequiresOwnersDocument;
import br.com.dormerix.zonaazul.utils.AppUtils;

/** The screens' layout, preference and remote config helpers under the name their merged imports give (the work is AppUtils'). */
public final class RemoteConfig {

    private RemoteConfig() {
    }

    /** A text of the remote config ("" when it has none). */
    public static String getString(String key) {
        return br.com.dormerix.zonaazul.utils.RemoteConfigUtils.getString(key);
    }

    public static float dpToPx(float dp) {
        return AppUtils.dpToPx(dp);
    }

    /** dp to pixels, under the name the insurer's month picker calls. */
    public static float toPixels(float dp) {
        return AppUtils.dpToPx(dp);
    }

    /** Keeps a number in the app's preferences. */
    public static void saveLong(Context context, String key, long value) {
        AppUtils.setPrefLong(context, key, value);
    }

    /**
     * Fetches the remote config and hands its "vehicle_configs_by_state" (the states whose vehicles also need the
     * owner's document) to callback; null when the config has none.
     */
    public static void fetch(Boolean force, BiConsumer<RequiresOwnersDocument, Exception> callback) {
        AppUtils.fetchRemoteConfig(Boolean.TRUE.equals(force), () -> {
            Object json = AppUtils.getJsonConfig("vehicle_configs_by_state");
            callback.accept(json == null ? null : new Gson().fromJson(json.toString(), RequiresOwnersDocument.class), null);
        });
    }

    /** The key of a model's image in its map of images (the screen density's suffix). */
    public static String getLocale() {
        return AppUtils.getDensitySuffix();
    }

    /** Removes the document files kept for a plate. */
    public static void deletePlate(Context context, String plate, boolean removeFolder) throws IOException {
        AppUtils.clearFolder(context, plate, removeFolder);
    }

    public static Point getScreenSize(Context context) {
        return AppUtils.getScreenSize(context);
    }
}
