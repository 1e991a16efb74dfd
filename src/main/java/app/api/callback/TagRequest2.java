/*
 * Immutable pair of a tag string and a boxed Integer index, which may be null.
 */
package app.api.callback;

public final class TagRequest2 {
    public final String tag;
    public final Integer index;

    public TagRequest2(String tag, Integer index) {
        this.tag = tag;
        this.index = index;
    }
}
