package app.api.callback;

/**
 * Posted (sticky) when the session has ended on the server side; the screen that takes it sends
 * the user to the welcome screen. Carries no data.
 */
public final class UserLoggedOutEvent {
}
