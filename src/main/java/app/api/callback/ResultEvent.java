/*
 * Event with no fields of its own; the caller chooses source and event number.
 */
package app.api.callback;

import app.builder.AttributeBuilder;

public final class ResultEvent extends AttributeBuilder {
    public ResultEvent(Object source, int event) {
        super(source, event);
    }
}
