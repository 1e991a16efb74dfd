package app.insurer;

/**
 * The companion object of FilterOption (the enum declares it, and nothing is kept in it).
 */
public final class TrackingSink {
}
