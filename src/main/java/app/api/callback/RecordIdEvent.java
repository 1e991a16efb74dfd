/*
 * Holds one boxed Long record id, fixed at construction and possibly null.
 */
package app.api.callback;

public final class RecordIdEvent {
    public final Long recordId;
    public RecordIdEvent(Long recordId) {
        this.recordId = recordId;
    }
}
