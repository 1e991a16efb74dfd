/*
 * Event pairing an Order with an IdHolder source; the holder and 9 go to AttributeBuilder.
 */
package app.api.callback;

import app.builder.AttributeBuilder;
import br.com.dormerix.zonaazul.model.Order;

public final class CorporateLeftEvent extends AttributeBuilder {

    public final Order order;

    public CorporateLeftEvent(IdHolder holder, Order order) {
        super(holder, 9);
        this.order = order;
    }
}
