/*
 * Payload for ApiCallback5 type 1, wrapping a TicketsRequestBody in a final field.
 */
package app.api.callback;

import br.com.dormerix.zonaazul.model.TicketsRequestBody;

public final class TicketsRequest {

    public final TicketsRequestBody request;

    public TicketsRequest(TicketsRequestBody request) {
        this.request = request;
    }
}
