package app.api.callback;

/**
 * Posted sticky by ApiClientInterceptor when a reply carries "X-Force-Terms-Review: true": the
 * user must review the terms again.
 */
public final class TermsReviewEvent {
}
