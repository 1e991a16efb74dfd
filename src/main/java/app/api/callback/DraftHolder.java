/*
 * Mutable holder with no constructor, so every boxed field starts out null.
 */
package app.api.callback;

public final class DraftHolder {
    public Long draftId;
    public String title;
    public Float amount;
}
