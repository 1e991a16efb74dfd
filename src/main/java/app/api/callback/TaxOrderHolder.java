/*
 * Bundles a tax id string with a TaxOrderRequest in final fields; the request is shared, not
 * copied.
 */
package app.api.callback;

import br.com.dormerix.zonaazul.model.TaxOrderRequest;

public final class TaxOrderHolder {

    public final String taxId;
    public final TaxOrderRequest taxOrder;

    public TaxOrderHolder(String taxId, TaxOrderRequest taxOrder) {
        this.taxId = taxId;
        this.taxOrder = taxOrder;
    }
}
