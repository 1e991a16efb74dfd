package app.api.callback;

/**
 * The dealerships screen's request for the car makers; the screen keeps the instance it posts to match the result.
 */
public final class AutomakersRequest {
}
