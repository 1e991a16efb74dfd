/*
 * Holds a raw List, stored as passed, on an AttributeBuilder built with null and 9.
 */
package analytics2;

import app.builder.AttributeBuilder;

import java.util.List;

public final class ListPayloadItem extends AttributeBuilder {
    public final List items;

    public ListPayloadItem(List list) {
        super(null, 9);
        this.items = list;
    }
}
