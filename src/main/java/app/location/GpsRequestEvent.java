package app.location;

/**
 * Posted by a screen that wants location updates kept in sync (BaseActivity2.markNeedsSync).
 * Carries no data.
 */
public final class GpsRequestEvent {
}
