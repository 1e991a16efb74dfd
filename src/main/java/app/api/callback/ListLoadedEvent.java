package app.api.callback;

import app.builder.AttributeBuilder;
import java.util.List;

/**
 * Raw list stored by reference, with its request (the heat map's HeatMapEventListener, or the
 * cancellation reasons' EmptyEventC2) passed upward under fixed code 9.
 */
public final class ListLoadedEvent extends AttributeBuilder {
    public final List items;

    public ListLoadedEvent(Object request, List items) {
        super(request, 9);
        this.items = items;
    }
}
