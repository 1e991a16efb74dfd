/*
 * Holds one BusinessCardBody in a final field assigned by its constructor.
 */
package app.api.callback;

import br.com.dormerix.zonaazul.model.BusinessCardBody;

public final class BusinessCardHolder {
    public final BusinessCardBody businessCardBody;
    public BusinessCardHolder(BusinessCardBody b) { this.businessCardBody = b; }
}
