package app.util;

/**
 * Callback whose implementations receive the marker manager to act on.
 */
public interface EventHandler {
    void handle(com.google.maps.android.collections.MarkerManager handler);
}
