/*
 * AttributeBuilder subclass without fields; request and kind go to the base.
 */
package app.api.callback;

import app.builder.AttributeBuilder;

public final class EmptyEventB extends AttributeBuilder {

    public EmptyEventB(Object requestInfo, int kind) {
        super(requestInfo, kind);
    }
}
