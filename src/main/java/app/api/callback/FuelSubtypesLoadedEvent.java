/*
 * Pairs a NameText request with a raw List of items, using kind 9.
 */
package app.api.callback;

import app.builder.AttributeBuilder;

import java.util.List;

public final class FuelSubtypesLoadedEvent extends AttributeBuilder {

    public final List items;

    public FuelSubtypesLoadedEvent(NameText requestInfo, List items) {
        super(requestInfo, 9);
        this.items = items;
    }
}
