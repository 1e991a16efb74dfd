package base;

import br.com.dormerix.zonaazul.activity.OTPValidateCodeActivity;
import viewsupport.OtpCodeListener;

/** The OTP screen's code field: a complete code is sent (kind 9 is the only one used). */
public final class OtpListener implements OtpCodeListener {
    public final OTPValidateCodeActivity activity;
    public final int kind;

    public OtpListener(OTPValidateCodeActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onCodeComplete(String code) {
        activity.submitCode();
    }
}
