/*
 * Bundles the long monthlyId with a CancellationReason in final fields; the primitive id can never
 * be null, while the reason reference can.
 */
package app.api.callback;

import br.com.dormerix.zonaazul.model.parking.monthly.CancellationReason;

public final class CancellationHolder {

    public final long monthlyId;

    public final CancellationReason reason;

    public CancellationHolder(long monthlyId, CancellationReason reason) {
        this.monthlyId = monthlyId;
        this.reason = reason;
    }
}
