/*
 * Carries a raw item list back to its BookingLocalHolder2 source, passing that holder and the
 * fixed value 9 to AttributeBuilder.
 */
package app.api.callback;

import app.builder.AttributeBuilder;
import java.util.List;

public final class ItemsEvent extends AttributeBuilder {
    public final List items;

    public ItemsEvent(BookingLocalHolder2 source, List items) {
        super(source, 9);
        this.items = items;
    }
}
