/*
 * Immutable pair of a boxed Long id and a CancellationReason. Nothing checks them, so either may
 * be null.
 */
package app.api.callback;

import br.com.dormerix.zonaazul.model.parking.monthly.CancellationReason;

public final class CancellationRequest {
    public final Long id;
    public final CancellationReason reason;

    public CancellationRequest(Long id, CancellationReason reason) {
        this.id = id;
        this.reason = reason;
    }
}
