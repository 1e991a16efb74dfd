/*
 * Success event that holds an unchecked raw list; its EmptyMarker payload and 9 go to
 * AttributeBuilder.
 */
package app.api.callback;

import java.util.List;

import app.builder.AttributeBuilder;

public final class ListSuccess extends AttributeBuilder {

    public final List items;

    public ListSuccess(EmptyMarker payload, List items) {
        super(payload, 9);

        this.items = items;
    }
}
