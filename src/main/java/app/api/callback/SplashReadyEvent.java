package app.api.callback;

/**
 * Posted (sticky) by the splash screen when it has started; the first session save after it
 * tracks the user's first "EDIT" and removes it.
 */
public final class SplashReadyEvent {
}
