package events;

import app.builder.AttributeBuilder;
import java.util.List;

/**
 * The maintenance parts list that ResponseCallback posts (kind 28): the request it answers, under
 * code 9, and the parts the server sent (MaintenanceDashboardActivity reads items).
 */
public final class MaintenanceItemsResultEvent extends AttributeBuilder {
    public final List items;

    public MaintenanceItemsResultEvent(Object request, List items) {
        super(request, 9);
        this.items = items;
    }
}
