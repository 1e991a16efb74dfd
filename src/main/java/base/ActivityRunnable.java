package base;

import br.com.dormerix.zonaazul.activity.OTPValidateCodeActivity;

/**
 * The OTP screen's delayed steps, by kind: 0 the countdown's tick (the time left is drawn again),
 * 1 the end after a validated code (the screen leaves once the success banner was seen).
 */
public final class ActivityRunnable implements Runnable {
    public final OTPValidateCodeActivity activity;
    public final int kind;

    public ActivityRunnable(OTPValidateCodeActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 0) activity.updateCountdown();
        else activity.onFinishRequested();
    }
}
