/*
 * Wraps a boxed Long chargeId, which, unlike a primitive long, may be null.
 */
package app.api.callback;

public final class ChargeIdHolder {

    public final Long chargeId;

    public ChargeIdHolder(Long chargeId) {
        this.chargeId = chargeId;
    }
}
