/*
 * Wraps one RedeemCodeBody in a final field; the body is shared, not copied.
 */
package app.api.callback;

import br.com.dormerix.zonaazul.model.RedeemCodeBody;

public final class RedeemCodeHolder {

    public final RedeemCodeBody redeemCode;

    public RedeemCodeHolder(RedeemCodeBody redeemCode) {
        this.redeemCode = redeemCode;
    }
}
