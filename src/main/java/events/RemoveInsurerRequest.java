package events;

/**
 * Removes the insurer saved for the user's vehicle ("I no longer have insurance"). The saved
 * insurer screen keeps the instance to match the answer: RemoveInsurerSuccessEvent or
 * RemoveInsurerErrorEvent.
 */
public final class RemoveInsurerRequest {
    public final Long insurerId;

    public RemoveInsurerRequest(Long insurerId) {
        this.insurerId = insurerId;
    }
}
