/*
 * Final pair of a primitive day id and a BillingDay, both set once in the constructor.
 */
package app.api.callback;

import br.com.dormerix.zonaazul.model.parking.monthly.BillingDay;

public final class BillingDayHolder {
    public final long dayId;
    public final BillingDay billingDay;

    public BillingDayHolder(long id, BillingDay b) {
        this.dayId = id;
        this.billingDay = b;
    }
}
