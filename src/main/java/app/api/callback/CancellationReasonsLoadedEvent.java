/*
 * Keeps a loaded list beside its EmptyEventC2 request, which goes to AttributeBuilder with the
 * fixed value 9.
 */
package app.api.callback;

import app.builder.AttributeBuilder;
import java.util.List;

public final class CancellationReasonsLoadedEvent extends AttributeBuilder {
    public final List items;
    public CancellationReasonsLoadedEvent(EmptyEventC2 obj, List items) {
        super(obj, 9);
        this.items = items;
    }
}
