/*
 * Immutable carrier for one boxed Long item id, which may be null.
 */
package app.api.callback;

public final class ItemId {
    public final Long itemId;

    public ItemId(Long itemId) {
        this.itemId = itemId;
    }
}
