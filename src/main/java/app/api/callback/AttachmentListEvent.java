/*
 * Pairs a raw, untyped List with the BusinessCardRequest2 that produced it. Super receives that
 * request and the fixed code 9, and the list is kept by reference.
 */
package app.api.callback;

import app.builder.AttributeBuilder;
import java.util.List;

public final class AttachmentListEvent extends AttributeBuilder {
    public final List items;

    public AttachmentListEvent(BusinessCardRequest2 request, List items) {
        super(request, 9);
        this.items = items;
    }
}
