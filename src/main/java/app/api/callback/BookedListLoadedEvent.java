/*
 * Keeps a list beside its EmptyHolder2 request, which goes to AttributeBuilder with the fixed
 * value 9.
 */
package app.api.callback;

import app.builder.AttributeBuilder;
import java.util.List;

public final class BookedListLoadedEvent extends AttributeBuilder {
    public final List items;
    public BookedListLoadedEvent(EmptyHolder2 obj, List items) {
        super(obj, 9);
        this.items = items;
    }
}
