package events;

/** The insurer of a RemoveInsurerRequest was removed. */
public final class RemoveInsurerSuccessEvent {
    public final RemoveInsurerRequest request;

    public RemoveInsurerSuccessEvent(RemoveInsurerRequest request) {
        this.request = request;
    }
}
