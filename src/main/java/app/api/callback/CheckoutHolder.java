/*
 * Wraps a ParkingCheckoutRequest in a single final field set at construction.
 */
package app.api.callback;

import br.com.dormerix.zonaazul.model.ParkingCheckoutRequest;

public final class CheckoutHolder {
    public final ParkingCheckoutRequest checkoutRequest;
    public CheckoutHolder(ParkingCheckoutRequest c) { this.checkoutRequest = c; }
}
