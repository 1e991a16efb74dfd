package app.api.callback;

public final class StringHolderId {

    public final String consentTerm;

    /**
     * The consent term string is stored as given; it may be null.
     */
    public StringHolderId(String consentTerm) {
        this.consentTerm = consentTerm;
    }
}
