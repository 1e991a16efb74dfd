/*
 * Immutable pairing of a MicroInsuranceBody and a reference string; the body constructor argument
 * is stored under the field name insuranceBody.
 */
package app.api.callback;

import br.com.dormerix.zonaazul.model.MicroInsuranceBody;

public final class MicroInsuranceRequest {
    public final MicroInsuranceBody insuranceBody;
    public final String reference;

    public MicroInsuranceRequest(MicroInsuranceBody body, String reference) {
        this.insuranceBody = body;
        this.reference = reference;
    }
}
