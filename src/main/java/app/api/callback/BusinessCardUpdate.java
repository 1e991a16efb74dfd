/*
 * Immutable wrapper holding one BusinessCardBody, fixed in the constructor and never reassigned.
 */
package app.api.callback;

import br.com.dormerix.zonaazul.model.BusinessCardBody;

public final class BusinessCardUpdate {
    public final BusinessCardBody body;

    public BusinessCardUpdate(BusinessCardBody body) {
        this.body = body;
    }
}
