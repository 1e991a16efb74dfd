/*
 * Keeps a CancellationStatus beside the CancellationHolder request; that request and the fixed
 * value 9 go to AttributeBuilder's two-argument constructor, and the status is stored as given.
 */
package app.api.callback;

import app.builder.AttributeBuilder;
import br.com.dormerix.zonaazul.model.parking.monthly.CancellationStatus;

public final class CancellationStatusResultEvent extends AttributeBuilder {
    public final CancellationStatus cancellationStatus;
    public CancellationStatusResultEvent(CancellationHolder obj, CancellationStatus cancellationStatus) {
        super(obj, 9);
        this.cancellationStatus = cancellationStatus;
    }
}
