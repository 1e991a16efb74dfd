package app.core;

import android.content.Context;

import analytics2.OrderActivationLabel;
import analytics2.ReparkDialogText;
import br.com.dormerix.zonaazul.model.City;
import br.com.dormerix.zonaazul.utils.AppUtils;

/**
 * The region and city settings that the app runs with. App sets the region at start ("sao");
 * region-specific resources are named "<name>_<region>" (AppUtils.resolveThemedResId).
 * [displayCity] is the selected city's code (SessionManager3's city), kept by [reload].
 */
public final class AddressManager {

    public static String region;

    /** The selected city's code ("SAO"...), null before a city is chosen; [reload] refreshes it. */
    public static String displayCity;

    private AddressManager() {
    }

    /** Reads the selected city again (after it was stored or changed). */
    public static void reload() {
        displayCity = SessionManager3.getCityCode();
    }

    /** A new city was saved: the city settings are read again. */
    public static void refreshAddress(Context context) {
        reload();
    }

    /** The selected city's name, or null. */
    public static String getCityName() {
        City city = SessionManager3.getCurrentCity();
        return city != null ? city.getCity() : null;
    }

    /**
     * The city's text for a screen [label] and [key]: the string resource "<label>_<key>" in the
     * region's version where there is one (e.g. activationDetail_title_sao); null when missing.
     */
    public static String getText(Context context, OrderActivationLabel label, ReparkDialogText key) {
        if (context == null || label == null || key == null) return null;
        int resId = AppUtils.resolveResourceId("string", label.getString() + "_" + key.getString(), context);
        if (resId == 0) return null;
        return context.getString(AppUtils.resolveThemedResId("string", resId, context));
    }
}
