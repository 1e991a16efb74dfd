/*
 * Couples the Order answer with its LongIdEvent. Super receives the event and the fixed code 9.
 */
package app.api.callback;

import app.builder.AttributeBuilder;
import br.com.dormerix.zonaazul.model.Order;

public final class JobOrderEvent extends AttributeBuilder {
    public final Order order;

    public JobOrderEvent(LongIdEvent event, Order order) {
        super(event, 9);
        this.order = order;
    }
}
