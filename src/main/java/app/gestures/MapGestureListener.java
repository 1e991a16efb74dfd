package app.gestures;

/**
 * Told by the map's touch layer when a gesture's state changes: 1 when the user starts moving the
 * map by hand, other values when it stops.
 */
public interface MapGestureListener {
    void onStateChanged(int state);
}
