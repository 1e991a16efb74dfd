/*
 * Static holder for one globally shared Component, which is null until something assigns it.
 */
package app.search;

public final class ConfigHolder {
    public static final ConfigHolder INSTANCE = new ConfigHolder();
    public static Component config;
}
