package app.core;

import android.content.Context;

import org.json.JSONObject;

import analytics2.OrderActivationLabel;
import analytics2.ReparkDialogText;
import analytics2.ZoneFilterMode;
import br.com.dormerix.zonaazul.model.City;
import br.com.dormerix.zonaazul.model.PublicParkingConfig;
import br.com.dormerix.zonaazul.utils.AppUtils;
import common.CityStringsLoader;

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
     * The city's text for a screen [label] and [key]: remote config's "cities_strings" as CityStringsLoader
     * holds it, {"<city code>": {"<label>": {"<key>": text}}}, for the selected city; else the string
     * resource "<label>_<key>" in the region's version where there is one (e.g. activationDetail_title_sao);
     * null when missing.
     */
    public static String getText(Context context, OrderActivationLabel label, ReparkDialogText key) {
        if (context == null || label == null || key == null) return null;
        City city = SessionManager3.getCurrentCity();
        JSONObject strings = CityStringsLoader.getStrings();
        JSONObject cityTexts = strings != null && city != null && city.getCityCode() != null ? strings.optJSONObject(city.getCityCode()) : null;
        JSONObject texts = cityTexts != null ? cityTexts.optJSONObject(label.getString()) : null;
        if (texts != null && texts.has(key.getString())) return texts.optString(key.getString());
        int resId = AppUtils.resolveResourceId("string", label.getString() + "_" + key.getString(), context);
        if (resId == 0) return null;
        return context.getString(AppUtils.resolveThemedResId("string", resId, context));
    }

    /** The selected city's public parking settings, or null before a city is chosen. */
    private static PublicParkingConfig parkingConfig() {
        City city = SessionManager3.getCurrentCity();
        return city != null ? city.getPublicParkingConfig() : null;
    }

    /**
     * Whether the selected city sells order funds: activation then opens the balance check
     * (ActivationBalanceCheckActivity) before the plain activation screen.
     */
    public static boolean isBalanceCheckEnabled() {
        PublicParkingConfig config = parkingConfig();
        return config != null && Boolean.TRUE.equals(config.getHasOrderFunds());
    }

    /** Whether the payment menu offers the city's balance (order funds). */
    public static boolean isBalanceEnabled() {
        return isBalanceCheckEnabled();
    }

    /** The selected city was replaced (SessionManager3.setCity): its settings are read again. */
    public static void resetCity(Context context) {
        refreshAddress(context);
    }

    /** Reads the city's features again (the toolbar title follows the selected city). */
    public static void loadFeatures() {
        reload();
    }

    /** Whether extra cities are offered in the home's city list (their remote flags). */
    public static boolean hasCityFeature() {
        return AppUtils.getBooleanConfig("city_jdn_enabled") || AppUtils.getBooleanConfig("city_cau_enabled");
    }

    /** Whether the fleet and reseller menu items are on (remote flag "fleet_enabled"). */
    public static boolean hasFleet() {
        return AppUtils.getBooleanConfig("fleet_enabled");
    }

    /**
     * How activation filters zones (remote "zone_filter_mode", one of ZoneFilterMode's codes);
     * null when none is set.
     */
    public static ZoneFilterMode getZoneFilterMode() {
        String code = AppUtils.getRemoteString("zone_filter_mode");
        for (ZoneFilterMode mode : ZoneFilterMode.values()) {
            if (mode.toString().equals(code)) return mode;
        }
        return null;
    }

    /** Whether activation on API 28 and below needs READ_PHONE_STATE (remote flag). */
    public static boolean isPhoneStateRequired() {
        return AppUtils.getBooleanConfig("phone_state_required");
    }

    /** Whether the user places the car by hand, so the zone-type sheet is skipped (remote flag). */
    public static boolean isManualLocation() {
        return AppUtils.getBooleanConfig("manual_location");
    }

    /** The parking service's name in the selected city (the home's street-parking item title). */
    public static String getAddressTitle() {
        PublicParkingConfig config = parkingConfig();
        return config != null ? config.getParkingServiceName() : null;
    }

    /** The zone filter mode, as the search map reads it. */
    public static ZoneFilterMode getCurrentMode() {
        return getZoneFilterMode();
    }

    /** Whether the city selector is the fixed city list (cityListCombo) instead of the address search. */
    public static boolean isCityListEnabled() {
        return hasCityFeature();
    }

    /** Reads the selected city again. */
    public static void refresh() {
        reload();
    }

    /** The feature that sends registration on to the balance check before activation. */
    public static boolean isFeatureEnabled() {
        return isBalanceCheckEnabled();
    }

    /** Whether the product list is grouped by product type first (remote flag). */
    public static boolean isProductTypesEnabled() {
        return AppUtils.getBooleanConfig("product_types_enabled");
    }
}
