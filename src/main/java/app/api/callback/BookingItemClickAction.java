package app.api.callback;

/**
 * The version-check request: AppVersionChecker takes it from the bus, and the AppVersionEvent it
 * posts carries it back. It carries no data.
 */
public final class BookingItemClickAction {
}
