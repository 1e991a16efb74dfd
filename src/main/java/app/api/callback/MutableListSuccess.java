/*
 * Success event whose items list is a public non-final field, null until something assigns it.
 */
package app.api.callback;

import java.util.List;

import app.builder.AttributeBuilder;

public final class MutableListSuccess extends AttributeBuilder {

    public List items;

    public MutableListSuccess(Object payload, int itemsCount) {
        super(payload, itemsCount);
    }
}
