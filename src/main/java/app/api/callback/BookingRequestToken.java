package app.api.callback;

/**
 * The booking dashboard's request for its place types: the screen keeps the instance it posts and
 * takes only the result event whose token is that same instance.
 */
public final class BookingRequestToken {
}
