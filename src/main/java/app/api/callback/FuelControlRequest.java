/*
 * Immutable wrapper holding one FuelControlBody, fixed in the constructor and never reassigned.
 */
package app.api.callback;

import br.com.dormerix.zonaazul.model.FuelControlBody;

public final class FuelControlRequest {
    public final FuelControlBody body;

    public FuelControlRequest(FuelControlBody body) {
        this.body = body;
    }
}
