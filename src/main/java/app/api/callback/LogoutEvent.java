package app.api.callback;

/** Asks the open screens to clear the session (the logout deep link posts it). */
public final class LogoutEvent {
}
