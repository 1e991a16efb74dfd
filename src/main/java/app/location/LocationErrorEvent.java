package app.location;

/**
 * Posted after all pending listeners have received the location error.
 */
public final class LocationErrorEvent {
}
