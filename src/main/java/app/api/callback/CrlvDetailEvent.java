/*
 * Pairs the CRLVDetail answer with its VehicleDebitHolder3 request. Super receives that request
 * and the fixed code 9.
 */
package app.api.callback;

import app.builder.AttributeBuilder;
import br.com.dormerix.zonaazul.model.CRLVDetail;

public final class CrlvDetailEvent extends AttributeBuilder {
    public final CRLVDetail detail;

    public CrlvDetailEvent(VehicleDebitHolder3 request, CRLVDetail detail) {
        super(request, 9);
        this.detail = detail;
    }
}
