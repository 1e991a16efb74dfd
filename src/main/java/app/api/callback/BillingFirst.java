/*
 * Immutable wrapper around a BillingFirstRequest, set once in the constructor.
 */
package app.api.callback;

import br.com.dormerix.zonaazul.model.parking.monthly.BillingFirstRequest;

public final class BillingFirst {
    public final BillingFirstRequest request;

    public BillingFirst(BillingFirstRequest request) {
        this.request = request;
    }
}
