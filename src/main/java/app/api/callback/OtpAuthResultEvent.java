/*
 * Holds an OTPAuth together with its ResendOtpHolder request; AttributeBuilder receives the
 * request and the fixed status 9.
 */
package app.api.callback;

import app.builder.AttributeBuilder;
import br.com.dormerix.zonaazul.model.OTPAuth;

public final class OtpAuthResultEvent extends AttributeBuilder {
    public final OTPAuth otpResult;
    public OtpAuthResultEvent(ResendOtpHolder r, OTPAuth a) {
        super(r, 9);
        this.otpResult = a;
    }
}
