package app.base;

import android.view.View;

import android.app.Activity;

import br.com.dormerix.zonaazul.activity.ForgotPasswordActivity;
import br.com.dormerix.zonaazul.activity.dialog.ForgotPasswordDialog;

/**
 * Action 0 opens the help center on the LOGIN topic. Any other action opens the email contact
 * channel. On the forgot-password dialog: 0 closes, 1 (send again / report) returns RESULT_OK with
 * the dialog's extras, 2 opens the email contact channel.
 */
public final class ForgotPasswordClickListener implements View.OnClickListener {
    public final int action;
    public final BaseActivity2 activity;

    public ForgotPasswordClickListener(BaseActivity2 forgotPasswordActivity, int i) {
        this.action = i;
        this.activity = forgotPasswordActivity;
    }

    @Override
    public final void onClick(View view) {
        int i = this.action;
        BaseActivity2 activity = this.activity;
        if (activity instanceof ForgotPasswordDialog && i != 2) {
            if (i == 1) activity.setResult(Activity.RESULT_OK, activity.getIntent());
            activity.finish();
            return;
        }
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
