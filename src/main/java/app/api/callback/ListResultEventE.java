/*
 * obj and kind pass to AttributeBuilder; items is public, mutable and null until assigned.
 */
package app.api.callback;

import app.builder.AttributeBuilder;
import java.util.List;

public final class ListResultEventE extends AttributeBuilder {
    public List items;
    public ListResultEventE(Object obj, int kind) {
        super(obj, kind);
    }
}
