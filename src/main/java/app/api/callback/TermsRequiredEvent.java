package app.api.callback;

/**
 * Posted (sticky) when the user must accept the terms of use again; the screen that takes it
 * opens the terms page. Carries no data.
 */
public final class TermsRequiredEvent {
}
