package br.com.dormerix.zonaazul.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

/**
 * Icons of the options that open another app: an option's type names the app ("MAPS" for Google
 * Maps, "WAZE" for Waze) and its icon is that app's launcher icon.
 */
public final class OptionIconHelper {

    private OptionIconHelper() {
    }

    /** The icon of the app that the option type names, or null when the type is unknown or the app is not installed. */
    public static Drawable getIcon(Context context, String type) {
        String packageName = getPackageName(type);
        if (packageName == null) return null;
        try {
            return context.getPackageManager().getApplicationIcon(packageName);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    private static String getPackageName(String type) {
        if ("MAPS".equals(type)) return "com.google.android.apps.maps";
        if ("WAZE".equals(type)) return "com.waze";
        return null;
    }
}
