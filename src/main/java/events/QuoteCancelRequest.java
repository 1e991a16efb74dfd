package events;

/**
 * Asks for the cancel of an insurance quote. The quote screen keeps the instance to match the answer: QuoteCancelEvent or
 * QuoteCancelErrorEvent.
 */
public final class QuoteCancelRequest {
}
