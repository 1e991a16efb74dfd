package app.api.callback;

import app.builder.AttributeBuilder;
import java.util.List;

/**
 * Raw List: the element type is unchecked, and the list is kept, not copied.
 */
public final class BrandModelsLoadedEvent extends AttributeBuilder {
    public final List items;

    public BrandModelsLoadedEvent(VehicleDebitWithAmount debit, List items) {
        super(debit, 9);
        this.items = items;
    }
}
