/*
 * Immutable wrapper holding one BusinessCardBody, fixed in the constructor and never reassigned.
 */
package app.api.callback;

import br.com.dormerix.zonaazul.model.BusinessCardBody;

public final class BusinessCardRequest2 {
    public final BusinessCardBody body;

    public BusinessCardRequest2(BusinessCardBody body) {
        this.body = body;
    }
}
