package app.api.callback;

import br.com.dormerix.zonaazul.model.ResendOtp;

/**
 * Asks for a new OTP to be sent (user/request-otp), as ResendOtpHolder asks for it again; the
 * answer is not awaited.
 */
public final class ResendOtpHolder2 {
    public ResendOtp resendOtp;
}
