package otp;

import br.com.dormerix.zonaazul.activity.AccountEmailActivity;
import br.com.dormerix.zonaazul.model.User;

/**
 * After a validated OTP code (the account screen's result 600): the user the code screen hands
 * back goes on with its registration, or logs in again, now from a validated device (kind 1).
 */
public final class OtpLoginTask implements Runnable {
    public final AccountEmailActivity activity;
    public final boolean registering;
    public final User user;
    public final int kind;

    public OtpLoginTask(AccountEmailActivity activity, boolean registering, User user, int kind) {
        this.activity = activity;
        this.registering = registering;
        this.user = user;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (user != null) activity.user = user;
        if (registering) activity.continueFlow();
        else activity.submitForm();
    }
}
