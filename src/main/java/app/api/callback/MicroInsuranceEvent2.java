/*
 * Holds the MicroInsurance answer together with its CodeHolder4 request. Super receives that
 * request and the fixed code 9, and the insurance is kept by reference.
 */
package app.api.callback;

import app.builder.AttributeBuilder;
import br.com.dormerix.zonaazul.model.MicroInsurance;

public final class MicroInsuranceEvent2 extends AttributeBuilder {
    public final MicroInsurance insurance;

    public MicroInsuranceEvent2(CodeHolder4 request, MicroInsurance insurance) {
        super(request, 9);
        this.insurance = insurance;
    }
}
