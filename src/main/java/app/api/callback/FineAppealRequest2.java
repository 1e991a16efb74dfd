/*
 * Immutable wrapper holding one FineAppealBody, fixed in the constructor and never reassigned.
 */
package app.api.callback;

import br.com.dormerix.zonaazul.model.FineAppealBody;

public final class FineAppealRequest2 {
    public final FineAppealBody body;

    public FineAppealRequest2(FineAppealBody body) {
        this.body = body;
    }
}
