/*
 * Member-less subclass that forwards the caller's tag and type to AttributeBuilder.
 */
package app.api.callback;

import app.builder.AttributeBuilder;

public final class SyncRequested extends AttributeBuilder {

    public SyncRequested(Object tag, int type) {
        super(tag, type);
    }
}
