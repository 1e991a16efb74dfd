/*
 * Immutable wrapper around a WalletOrderRequest, set once in the constructor.
 */
package app.api.callback;

import br.com.dormerix.zonaazul.model.WalletOrderRequest;

public final class WalletOrder {
    public final WalletOrderRequest request;

    public WalletOrder(WalletOrderRequest request) {
        this.request = request;
    }
}
