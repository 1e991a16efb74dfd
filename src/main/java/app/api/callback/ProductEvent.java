package app.api.callback;

import br.com.dormerix.zonaazul.model.VehicleDebitRequest;

/**
 * The vehicle document (CRLV) request the document screen posts: the vehicle's plate, renavam,
 * owner's document, state and the document's image (product). Answered through ApiCallback4 kind 25.
 */
public final class ProductEvent {
    public final VehicleDebitRequest product;

    public ProductEvent(VehicleDebitRequest product) {
        this.product = product;
    }
}
