package events;

/** The account of the request was deleted. */
public final class DeleteAccountSuccessEvent {
    public final DeleteAccountRequest request;

    public DeleteAccountSuccessEvent(DeleteAccountRequest request) {
        this.request = request;
    }
}
