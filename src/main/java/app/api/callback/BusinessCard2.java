/*
 * Immutable wrapper around a BusinessCardBody, set once in the constructor.
 */
package app.api.callback;

import br.com.dormerix.zonaazul.model.BusinessCardBody;

public final class BusinessCard2 {
    public final BusinessCardBody body;

    public BusinessCard2(BusinessCardBody body) {
        this.body = body;
    }
}
