/*
 * Immutable wrapper exposing a RegularizationOrderRequest through its request field, set once in
 * the constructor.
 */
package app.api.callback;

import br.com.dormerix.zonaazul.model.RegularizationOrderRequest;

public final class RegularizationRequest {
    public final RegularizationOrderRequest request;

    public RegularizationRequest(RegularizationOrderRequest orderRequest) {
        this.request = orderRequest;
    }
}
