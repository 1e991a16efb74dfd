/*
 * Caller supplies tag and type; the raw items list stays null until assigned after construction.
 */
package app.api.callback;

import app.builder.AttributeBuilder;
import java.util.List;

public final class DebitItemsLoaded extends AttributeBuilder {
    public List items;

    public DebitItemsLoaded(Object tag, int type) {
        super(tag, type);
    }
}
