package events;

import br.com.dormerix.zonaazul.model.TollTagPreCheckoutBody;

/** TollTagAddCreditActivity's question of what a tag credit costs (body): ga.TaxCheckoutEvent or ga.OrderErrorEvent. */
public final class PreCheckoutRequest {
    public TollTagPreCheckoutBody body;
}
