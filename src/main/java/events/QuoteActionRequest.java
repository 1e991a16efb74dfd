package events;

/**
 * Asks for an action on an insurance quote (the screen's onQuoteAction). The quote screen keeps the instance to match the answer: QuoteActionEvent or
 * QuoteActionErrorEvent.
 */
public final class QuoteActionRequest {
}
