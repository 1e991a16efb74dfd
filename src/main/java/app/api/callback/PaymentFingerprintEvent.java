/*
 * Pairs a PaymentFingerprint and a primitive fromWallet flag, which is never null, with its
 * TimedText source; AttributeBuilder receives that source and 9.
 */
package app.api.callback;

import app.builder.AttributeBuilder;
import br.com.dormerix.zonaazul.model.PaymentFingerprint;

public final class PaymentFingerprintEvent extends AttributeBuilder {

    public final PaymentFingerprint fingerprint;
    public final boolean fromWallet;

    public PaymentFingerprintEvent(TimedText timedText, PaymentFingerprint fingerprint, boolean fromWallet) {
        super(timedText, 9);
        this.fingerprint = fingerprint;
        this.fromWallet = fromWallet;
    }
}
