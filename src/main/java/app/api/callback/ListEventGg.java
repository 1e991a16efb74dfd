/*
 * Stores the given raw List as items and passes its FetchMaintenanceItemsEvent source with 9 to
 * AttributeBuilder.
 */
package app.api.callback;

import app.builder.AttributeBuilder;
import java.util.List;

public final class ListEventGg extends AttributeBuilder {

    public final List items;

    public ListEventGg(FetchMaintenanceItemsEvent fetchMaintenanceItemsEvent, List list) {
        super(fetchMaintenanceItemsEvent, 9);
        items = list;
    }
}
