/*
 * Forwards both arguments to super; the raw items list is null until it is assigned.
 */
package app.api.callback;

import app.builder.AttributeBuilder;
import java.util.List;

public final class ListResultEvent extends AttributeBuilder {
    public List items;

    public ListResultEvent(Object code, int code2) {
        super(code, code2);
    }
}
