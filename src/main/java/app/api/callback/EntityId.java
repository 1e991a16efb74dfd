/*
 * Immutable carrier for one boxed Long identifier, which may be null.
 */
package app.api.callback;

public final class EntityId {
    public final Long identifier;

    public EntityId(Long identifier) {
        this.identifier = identifier;
    }
}
