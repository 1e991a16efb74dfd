/*
 * Carries an OTPAuth result with its FlagText request, which goes up to AttributeBuilder with
 * status 9.
 */
package app.api.callback;

import app.builder.AttributeBuilder;
import br.com.dormerix.zonaazul.model.OTPAuth;

public final class OtpAuthEvent extends AttributeBuilder {
    public final OTPAuth otpAuth;
    public OtpAuthEvent(FlagText resp, OTPAuth auth) {
        super(resp, 9);
        this.otpAuth = auth;
    }
}
