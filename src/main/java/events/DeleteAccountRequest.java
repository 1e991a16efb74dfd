package events;

/**
 * Asks for the signed-in user's account to be deleted (the profile's delete option). The screen
 * keeps the instance to match the answer: DeleteAccountSuccessEvent or DeleteAccountErrorEvent.
 */
public final class DeleteAccountRequest {
    public final Long userId;

    public DeleteAccountRequest(Long userId) {
        this.userId = userId;
    }
}
