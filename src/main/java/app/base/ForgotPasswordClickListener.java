package app.base;

import android.view.View;

import br.com.dormerix.zonaazul.activity.ForgotPasswordActivity;

/**
 * Action 0 opens the help center on the LOGIN topic. Any other action opens the email contact
 * channel.
 */
public final class ForgotPasswordClickListener implements View.OnClickListener {
    public final int action;
    public final ForgotPasswordActivity activity;

    public ForgotPasswordClickListener(ForgotPasswordActivity forgotPasswordActivity, int i) {
        this.action = i;
        this.activity = forgotPasswordActivity;
    }

    @Override
    public final void onClick(View view) {
        int i = this.action;
        BaseActivity2 activity = this.activity;
        switch (i) {
            case 0:
                int i2 = ForgotPasswordActivity.DEFAULT_FLAG;
                activity.openHelpCenter("LOGIN", null);
                return;
            default:
                int i3 = ForgotPasswordActivity.DEFAULT_FLAG;
                activity.openContactChannel("email");
                return;
        }
    }
}
