package events;

import app.api.callback.ValueEventD;
import app.builder.AttributeBuilder;
import br.com.dormerix.zonaazul.model.Order;

/**
 * The CAD order that ApiCallback posts (kind 27): the ValueEventD it answers, under code 9, and the
 * order the server sent (PixPaymentActivity reads result).
 */
public final class CadOrderFetchEvent extends AttributeBuilder {
    public final Order result;

    public CadOrderFetchEvent(ValueEventD request, Order result) {
        super(request, 9);
        this.result = result;
    }
}
