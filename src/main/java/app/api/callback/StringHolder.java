/*
 * Wraps one String, named orderId, in a final field.
 */
package app.api.callback;

public final class StringHolder {

    public final String orderId;

    public StringHolder(String orderId) {
        this.orderId = orderId;
    }
}
