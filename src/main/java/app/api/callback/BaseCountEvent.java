/*
 * Abstract base whose constructor always hands AttributeBuilder the single value 0.
 */
package app.api.callback;

import app.builder.AttributeBuilder;

public abstract class BaseCountEvent extends AttributeBuilder {
    protected BaseCountEvent() {
        super(0);
    }
}
