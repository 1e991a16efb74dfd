package br.com.dormerix.zonaazul.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;

import java.util.Locale;
import java.util.UUID;

import app.core.SessionManager3;
import br.com.dormerix.zonaazul.model.City;

/**
 * Device and app facts that requests carry (device ids, app version, locale, model), installed
 * apps, and handing an address to a navigation app.
 */
public abstract class ActivityHelper {

    /** The device's Android id. */
    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** An id of this installation, made once and kept, sent beside the device id. */
    public static String getSecondaryDeviceId(Context context) {
        String id = AppUtils.getPrefs(context, AppUtils.PREFS_UTILS).getString("INSTALLATION_ID", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            AppUtils.saveString(context, AppUtils.PREFS_UTILS, "INSTALLATION_ID", id);
        }
        return id;
    }

    /** The app's version name; null when the package can't be read. */
    public static String getAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** The user's locale as a language tag ("pt-BR"). */
    public static String getUserLocale(Context context) {
        return context.getResources().getConfiguration().getLocales().get(0).toLanguageTag();
    }

    /** The device's maker and model. */
    public static String getDeviceModel(Context context) {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    /** The selected city's id, or null. */
    public static String getCity(Context context) {
        City city = SessionManager3.getCurrentCity();
        return city != null ? city.getId() : null;
    }

    /** The session's access token, or null. */
    public static String getToken(Context context) {
        return AppUtils.getAuthToken(context);
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void cancelDelayed(Handler handler) {
        DelayedTasks.cancelDelayed(handler);
    }

    /** Opens Waze searching for [address]. */
    public static void openWazeWithLocation(Context context, String address) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("waze://?q=" + Uri.encode(address) + "&navigate=yes"));
        intent.setPackage("com.waze");
        context.startActivity(intent);
    }

    /** Opens Google Maps on [address], labelled [label]. */
    public static void openGoogleMapsWithLocation(Context context, String address, String label) {
        Uri uri = Uri.parse("geo:0,0?q=" + Uri.encode(address + (label != null ? " (" + label + ")" : "")));
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setPackage("com.google.android.apps.maps");
        context.startActivity(intent);
    }
}
