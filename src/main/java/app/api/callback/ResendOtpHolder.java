/*
 * Mutable holder whose single resendOtp field stays null until assigned.
 */
package app.api.callback;

import br.com.dormerix.zonaazul.model.ResendOtp;

public final class ResendOtpHolder {
    public ResendOtp resendOtp;
}
