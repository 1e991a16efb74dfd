/*
 * Immutable pairing of a reference string with a nullable Long id.
 */
package app.api.callback;

public final class ReferenceWithId {
    public final String reference;
    public final Long id;

    public ReferenceWithId(String reference, Long id) {
        this.reference = reference;
        this.id = id;
    }
}
