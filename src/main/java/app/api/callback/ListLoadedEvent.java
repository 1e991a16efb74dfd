package app.api.callback;

import app.builder.AttributeBuilder;
import java.util.List;

/**
 * Raw list stored by reference, with the listener passed upward under fixed code 9.
 */
public final class ListLoadedEvent extends AttributeBuilder {
    public final List items;

    public ListLoadedEvent(HeatMapEventListener listener, List items) {
        super(listener, 9);
        this.items = items;
    }
}
