/*
 * Pairs a boxed Long record id with a description; either may be null.
 */
package app.api.callback;

public final class IdLabel {
    public final Long recordId;
    public final String description;

    public IdLabel(Long recordId, String description) {
        this.recordId = recordId;
        this.description = description;
    }
}
