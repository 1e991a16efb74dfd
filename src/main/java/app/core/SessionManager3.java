package app.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.provider.Settings;

import com.google.gson.Gson;

import java.util.Locale;

import app.session2.SessionManager2;
import br.com.dormerix.zonaazul.model.City;
import br.com.dormerix.zonaazul.model.User;
import br.com.dormerix.zonaazul.utils.AppUtils;
import io.realm.Realm;

/**
 * The city and display side of the session: the selected city (its id and code go to the servers as
 * X-City-ID / X-City), kept in the app's preferences so that it outlives the Realm cleans of a user's
 * save or a logout, the signed-in session, and whether the app shows dark.
 */
public final class SessionManager3 {

    private SessionManager3() {
    }

    /** The selected city, as last kept; null when none is selected. */
    public static City getCurrentCity() {
        String json = cityPrefs().getString("SELECTED_CITY", null);
        return json != null ? new Gson().fromJson(json, City.class) : null;
    }

    /** Where the selected city is kept: the app's preferences (a user's save clears Realm's City rows). */
    private static SharedPreferences cityPrefs() {
        return AppUtils.getPrefs(SessionManager2.getInstance().context, "PREFS_UTILS");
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
        cityPrefs().edit().putString("SELECTED_CITY", city != null ? new Gson().toJson(city) : null).apply();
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
