package app.api.callback;

import app.builder.AttributeBuilder;
import br.com.dormerix.zonaazul.model.Dashboard;
import java.util.List;

/**
 * The dashboards loaded (RequestCallback casts the body); the list is kept, not copied.
 */
public final class BrandModelsLoadedEvent extends AttributeBuilder {
    public final List<Dashboard> items;

    public BrandModelsLoadedEvent(VehicleDebitWithAmount debit, List<Dashboard> items) {
        super(debit, 9);
        this.items = items;
    }
}
