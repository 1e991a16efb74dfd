/*
 * Caller supplies tag and type; the raw items list stays null until assigned after construction.
 */
package app.api.callback;

import app.builder.AttributeBuilder;
import java.util.List;

public final class ItemListLoaded extends AttributeBuilder {
    public List items;

    public ItemListLoaded(Object tag, int type) {
        super(tag, type);
    }
}
