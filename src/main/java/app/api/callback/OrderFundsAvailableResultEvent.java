/*
 * Keeps OrderFundsAvailable beside the Sentinel request; that request and the fixed value 9 go to
 * AttributeBuilder's two-argument constructor, and the result is stored as given.
 */
package app.api.callback;

import app.builder.AttributeBuilder;
import br.com.dormerix.zonaazul.model.OrderFundsAvailable;

public final class OrderFundsAvailableResultEvent extends AttributeBuilder {
    public final OrderFundsAvailable fundsAvailable;
    public OrderFundsAvailableResultEvent(Sentinel obj, OrderFundsAvailable fundsAvailable) {
        super(obj, 9);
        this.fundsAvailable = fundsAvailable;
    }
}
