/*
 * Adds nothing to AttributeBuilder: obj and count pass straight through.
 */
package app.api.callback;

import app.builder.AttributeBuilder;

public final class CountEventA extends AttributeBuilder {
    public CountEventA(Object obj, int count) {
        super(obj, count);
    }
}
