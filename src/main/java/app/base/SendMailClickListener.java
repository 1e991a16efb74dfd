package app.base;

import android.app.Activity;
import android.view.View;

import br.com.dormerix.zonaazul.activity.SendMailActivity;

/**
 * The e-mail question's buttons: 0 goes back; 1 answers the caller (RESULT_OK) with the typed
 * e-mail under "email", beside the extras it was opened with (order, coupon, receipts), once the
 * field is valid.
 */
public final class SendMailClickListener implements View.OnClickListener {
    public final SendMailActivity activity;
    public final int kind;

    public SendMailClickListener(SendMailActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 0) {
            activity.onBackPressed();
            return;
        }
        if (!activity.binding.emailField.isValid()) {
            activity.binding.emailField.showError();
            return;
        }
        activity.setResult(Activity.RESULT_OK, activity.getIntent().putExtra("email", activity.binding.emailField.getText()));
        activity.finish();
        activity.animateFadeInSlow();
    }
}
