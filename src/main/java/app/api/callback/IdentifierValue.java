/*
 * Immutable carrier for one boxed Long identifier, which may be null.
 */
package app.api.callback;

public final class IdentifierValue {
    public final Long identifier;

    public IdentifierValue(Long identifier) {
        this.identifier = identifier;
    }
}
