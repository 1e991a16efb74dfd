/*
 * Bundles a primitive timestamp, a token string and a PaymentFingerprintBody in final fields; the
 * timestamp cannot be null, unlike the two references.
 */
package app.api.callback;

import br.com.dormerix.zonaazul.model.PaymentFingerprintBody;

public final class PaymentFingerprintEvent2 {
    public final long timestamp;
    public final String token;
    public final PaymentFingerprintBody fingerprintBody;
    public PaymentFingerprintEvent2(long timestamp, String token, PaymentFingerprintBody fingerprintBody) {
        this.timestamp = timestamp;
        this.token = token;
        this.fingerprintBody = fingerprintBody;
    }
}
