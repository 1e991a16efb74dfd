/*
 * Has no constructor, so paymentMethod stays null until a caller assigns it.
 */
package app.api.callback;

import br.com.dormerix.zonaazul.model.PaymentMethod;

public final class PaymentMethodHolder {

    public PaymentMethod paymentMethod;
}
