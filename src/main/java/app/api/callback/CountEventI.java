/*
 * Adds nothing to AttributeBuilder: obj and count pass straight through.
 */
package app.api.callback;

import app.builder.AttributeBuilder;

public final class CountEventI extends AttributeBuilder {
    public CountEventI(Object obj, int count) {
        super(obj, count);
    }
}
