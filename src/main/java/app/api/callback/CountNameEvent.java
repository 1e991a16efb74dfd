/*
 * Final pair of a boxed Integer count and a name; either may be null.
 */
package app.api.callback;

public final class CountNameEvent {
    public final Integer count;
    public final String name;
    public CountNameEvent(Integer count, String name) {
        this.count = count;
        this.name = name;
    }
}
