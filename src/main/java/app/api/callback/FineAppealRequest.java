/*
 * Request wrapper that keeps a FineAppealOrderBody in a final field, assigned once by the
 * constructor.
 */
package app.api.callback;

import br.com.dormerix.zonaazul.model.FineAppealOrderBody;

public final class FineAppealRequest {

    public final FineAppealOrderBody body;

    public FineAppealRequest(FineAppealOrderBody body) {
        this.body = body;
    }
}
