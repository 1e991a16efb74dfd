package app.api.callback;

import app.builder.AttributeBuilder;
import br.com.dormerix.zonaazul.model.Order;

public final class OrderEventI5 extends AttributeBuilder {

    public final Order order;

    /**
     * Keeps the corporate entry as its source object and passes 9, as sibling events do.
     */
    public OrderEventI5(CorporateEntry corporateEntry, Order order) {
        super(corporateEntry, 9);
        this.order = order;
    }
}
