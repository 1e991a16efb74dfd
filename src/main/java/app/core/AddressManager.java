package app.core;

/**
 * The region and city settings that the app runs with. App sets the region at start ("sao");
 * region-specific resources are named "<name>_<region>" (AppUtils.resolveThemedResId).
 */
public final class AddressManager {

    public static String region;

    private AddressManager() {
    }
}
