package app.api.callback;

import app.builder.AttributeBuilder;

import java.util.List;

/**
 * Raw List result for a BrandSearchEvent; the element type is unchecked.
 */
public final class ListEventA extends AttributeBuilder {

    public final List items;

    public ListEventA(BrandSearchEvent requestInfo, List items) {
        super(requestInfo, 9);
        this.items = items;
    }
}
