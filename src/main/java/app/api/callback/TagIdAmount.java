/*
 * Holds a tag id and a boxed Long amount, which may be null.
 */
package app.api.callback;

public final class TagIdAmount {

    public final String tagId;
    public final Long amount;

    public TagIdAmount(String tagId, Long amount) {
        this.tagId = tagId;
        this.amount = amount;
    }
}
