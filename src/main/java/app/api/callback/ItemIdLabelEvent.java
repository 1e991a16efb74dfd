/*
 * Final pair of a boxed Long item id and a String label.
 */
package app.api.callback;

public final class ItemIdLabelEvent {
    public final Long itemId;
    public final String label;
    public ItemIdLabelEvent(Long itemId, String label) {
        this.itemId = itemId;
        this.label = label;
    }
}
