package app.api.callback;

import app.builder.AttributeBuilder;

public final class CountEventH extends AttributeBuilder {
    /**
     * Only forwards the source object and the count; adds no state.
     */
    public CountEventH(Object obj, int count) {
        super(obj, count);
    }
}
