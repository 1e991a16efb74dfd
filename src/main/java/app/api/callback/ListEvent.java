/*
 * Forwards the object and int to AttributeBuilder; items is mutable and stays null until a caller
 * assigns it.
 */
package app.api.callback;

import app.builder.AttributeBuilder;
import java.util.List;

public final class ListEvent extends AttributeBuilder {

    public List items;

    public ListEvent(Object object, int value) {
        super(object, value);
    }
}
