/*
 * Mutable holder whose verification stays null until a caller assigns it.
 */
package app.api.callback;

import br.com.dormerix.zonaazul.model.VerifyOtp;

public final class OtpVerification {
    public VerifyOtp verification;
}
