/*
 * Pairs a BrandSearchEvent request with a raw List of items, using kind 9.
 */
package app.api.callback;

import app.builder.AttributeBuilder;

import java.util.List;

public final class BrandSearchResultEvent extends AttributeBuilder {

    public final List items;

    public BrandSearchResultEvent(BrandSearchEvent requestInfo, List items) {
        super(requestInfo, 9);
        this.items = items;
    }
}
