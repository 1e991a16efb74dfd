/*
 * Event pairing an Order with the CorporateEntry it was built from; the entry and 9 go to
 * AttributeBuilder.
 */
package app.api.callback;

import app.builder.AttributeBuilder;
import br.com.dormerix.zonaazul.model.Order;

public final class CorporateJoinedEvent extends AttributeBuilder {

    public final Order order;

    public CorporateJoinedEvent(CorporateEntry corporateEntry, Order order) {
        super(corporateEntry, 9);
        this.order = order;
    }
}
