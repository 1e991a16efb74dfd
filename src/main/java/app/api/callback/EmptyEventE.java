/*
 * AttributeBuilder subclass with no own state; request and kind pass through.
 */
package app.api.callback;

import app.builder.AttributeBuilder;

public final class EmptyEventE extends AttributeBuilder {

    public EmptyEventE(Object requestInfo, int kind) {
        super(requestInfo, kind);
    }
}
