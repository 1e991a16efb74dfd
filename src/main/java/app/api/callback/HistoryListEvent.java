/*
 * AttributeBuilder event whose mutable raw history list is null until it is assigned.
 */
package app.api.callback;

import app.builder.AttributeBuilder;

import java.util.List;

public final class HistoryListEvent extends AttributeBuilder {
    public List history;

    public HistoryListEvent(Object resp, int status) {
        super(resp, status);
    }

}
