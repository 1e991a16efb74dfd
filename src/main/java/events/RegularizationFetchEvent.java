package events;

import app.builder.AttributeBuilder;
import br.com.dormerix.zonaazul.model.Order;

/**
 * The regularization order read for the screen's TimestampValue (the order id).
 */
public final class RegularizationFetchEvent extends AttributeBuilder {

    public final Order result;

    public RegularizationFetchEvent(Object request, Order result) {
        super(request, 9);
        this.result = result;
    }
}
