package s8;

import android.content.Context;
import android.graphics.Point;
import android.net.Uri;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import com.google.gson.Gson;

import java.util.function.BiConsumer;

import br.com.dormerix.zonaazul.model.RequiresOwnersDocument;
import br.com.dormerix.zonaazul.utils.AppUtils;
import br.com.dormerix.zonaazul.utils.RemoteConfigListener;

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

    // The remote config's fetch, and the vehicles' local files: folder/plate_key.ext under the app's files.

    /** Fetches the remote config (force: not from the cache) and tells listener once done. */
    public static void fetch(Boolean force, RemoteConfigListener listener) {
        AppUtils.fetchRemoteConfig(Boolean.TRUE.equals(force), listener);
    }

    /** The path of the plate's file for key in folder (AppUtils' documents); with create, the folder is made. */
    public static String getFilePath(Context context, String folder, String plate, String key, String extension, boolean create)
            throws IOException {
        return AppUtils.getFilePath(context, folder, plate, key, extension, create);
    }

    /** Copies the picked file (uri) to the plate's file for key; with replace, the plate's other files go first. Null when it can't be read. */
    public static File copyFile(Context context, String folder, Uri uri, String plate, String key, String extension, boolean replace) {
        if (uri == null) return null;
        try {
            if (replace) AppUtils.clearFolder(context, plate, false);
            return AppUtils.copyUriToDocument(context, folder, uri, plate, key, extension, true);
        } catch (IOException e) {
            return null;
        }
    }

    /** Saves what stream holds as the plate's file for key (and closes it). Null when it can't be written. */
    public static File saveFile(Context context, String folder, InputStream stream, String plate, String key, String extension) {
        return AppUtils.writeStreamToDocument(context, folder, stream, plate, key, extension);
    }

    /** Deletes the plate's files (with recursive, their folder too). */
    public static void deleteFiles(Context context, String plate, boolean recursive) throws IOException {
        AppUtils.clearFolder(context, plate, recursive);
    }
}
