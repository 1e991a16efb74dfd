/*
 * Immutable pairing of a reference string with a nullable Long total.
 */
package app.api.callback;

public final class ReferenceWithAmount {
    public final String reference;
    public final Long total;

    public ReferenceWithAmount(String reference, Long total) {
        this.reference = reference;
        this.total = total;
    }
}
