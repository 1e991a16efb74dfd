/*
 * Holds a raw options list with its EmptyEventD request and always passes status 9.
 */
package app.api.callback;

import app.builder.AttributeBuilder;

import java.util.List;

public final class OptionListEvent extends AttributeBuilder {
    public final List options;
    public OptionListEvent(EmptyEventD r, List o) {
        super(r, 9);
        this.options = o;
    }
}
