/*
 * AttributeBuilder subclass with no fields whose constructor passes both arguments straight to
 * super.
 */
package app.api.callback;

import app.builder.AttributeBuilder;

public final class SyncEvent2 extends AttributeBuilder {
    public SyncEvent2(Object code, int code2) {
        super(code, code2);
    }
}
