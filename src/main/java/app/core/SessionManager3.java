package app.core;

import android.content.Context;
import android.content.res.Configuration;
import android.provider.Settings;

import java.util.Locale;

import br.com.dormerix.zonaazul.model.City;
import br.com.dormerix.zonaazul.model.User;
import io.realm.Realm;

/**
 * The city and display side of the session: the selected city that Realm keeps (one City row;
 * its id and code go to the servers as X-City-ID / X-City), the signed-in session, and whether the
 * app shows dark.
 */
public final class SessionManager3 {

    private SessionManager3() {
    }

    /** The selected city, copied out of Realm; null when none is selected. */
    public static City getCurrentCity() {
        Realm realm = Realm.getDefaultInstance();
        try {
            City city = realm.where(City.class).findFirst();
            return city != null ? realm.copyFromRealm(city) : null;
        } finally {
            realm.close();
        }
    }

    public static City getCity() {
        return getCurrentCity();
    }

    public static City getSelectedCity() {
        return getCurrentCity();
    }

    public static City current() {
        return getCurrentCity();
    }

    /** The session's city, offered first in the city selector. */
    public static City getDefaultCity() {
        return getCurrentCity();
    }

    /** Makes [city] the selected one, replacing the one kept before; null clears it. */
    public static void setCity(City city) {
        Realm realm = Realm.getDefaultInstance();
        try {
            realm.executeTransaction(r -> {
                r.delete(City.class);
                if (city != null) r.insertOrUpdate(city);
            });
        } finally {
            realm.close();
        }
    }

    /** The selected city's code ("SAO"...), or "" when no city is selected. */
    public static String getCityCode() {
        City city = getCurrentCity();
        return city != null && city.getCityCode() != null ? city.getCityCode() : "";
    }

    /** The code that links and shared URLs name the place by: the selected city's code. */
    public static String getCountryCode() {
        return getCityCode();
    }

    /** The device's country ("BR"). */
    public static String getCountry() {
        return Locale.getDefault().getCountry();
    }

    /** The signed-in user, copied out of Realm; null when nobody is logged in. */
    public static User getSession() {
        Realm realm = Realm.getDefaultInstance();
        try {
            User user = realm.where(User.class).findFirst();
            return user != null ? realm.copyFromRealm(user) : null;
        } finally {
            realm.close();
        }
    }

    /** Whether the app shows in dark mode (the system's night mode). */
    public static boolean isDarkMode(Context context) {
        int mode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return mode == Configuration.UI_MODE_NIGHT_YES;
    }

    public static boolean isNightMode(Context context) {
        return isDarkMode(context);
    }

    public static boolean isNightModeActive(Context context) {
        return isDarkMode(context);
    }

    public static boolean isDarkTheme(Context context) {
        return isDarkMode(context);
    }

    /** Maps get the dark style when the app shows dark. */
    public static boolean useMapStyle(Context context) {
        return isDarkMode(context);
    }

    /** Whether the accessibility setting for high-contrast text is on. */
    public static boolean isHighContrastEnabled(Context context) {
        return Settings.Secure.getInt(context.getContentResolver(), "high_text_contrast_enabled", 0) == 1;
    }
}
