/*
 * Pairs a FuelTypeRequest with a raw List of items, using kind 9.
 */
package app.api.callback;

import app.builder.AttributeBuilder;

import java.util.List;

public final class FuelTypesLoadedEvent extends AttributeBuilder {

    public final List items;

    public FuelTypesLoadedEvent(FuelTypeRequest requestInfo, List items) {
        super(requestInfo, 9);
        this.items = items;
    }
}
