/*
 * AttributeBuilder subclass whose raw list field is public and set after construction.
 */
package app.api.callback;

import app.builder.AttributeBuilder;

import java.util.List;

public final class ListEventC extends AttributeBuilder {

    public List items;

    public ListEventC(Object requestInfo, int kind) {
        super(requestInfo, kind);
    }
}
