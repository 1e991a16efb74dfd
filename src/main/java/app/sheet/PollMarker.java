package app.sheet;

/**
 * Member-less type; listeners held under it are cast to concrete types where used.
 */
public interface PollMarker {
}
