/*
 * AttributeBuilder event whose mutable plates list is null until it is assigned after
 * construction.
 */
package app.api.callback;

import app.builder.AttributeBuilder;

import java.util.List;

public final class PlateListEvent extends AttributeBuilder {
    public List plates;

    public PlateListEvent(Object resp, int status) {
        super(resp, status);
    }

}
