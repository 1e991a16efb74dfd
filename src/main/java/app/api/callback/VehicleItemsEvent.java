/*
 * AttributeBuilder event with a mutable raw vehicles list that is null until assigned.
 */
package app.api.callback;

import app.builder.AttributeBuilder;

import java.util.List;

public final class VehicleItemsEvent extends AttributeBuilder {
    public List vehicles;

    public VehicleItemsEvent(Object resp, int status) {
        super(resp, status);
    }

}
