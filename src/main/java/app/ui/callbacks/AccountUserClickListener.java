/*
 * Handles clicks in one of two ways chosen by the mode fixed at construction. Mode 0 dismisses the
 * activity's warning and logs a "warning-login" click event. Any other mode dismisses the warning,
 * hides the soft keyboard if a controller is held, and schedules an AccountUserRunnable in mode 1
 * on the main thread.
 */
package app.ui.callbacks;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.compose.ui.platform.SoftwareKeyboardController;

import app.dispatch.AnalyticsTracker;

import br.com.dormerix.zonaazul.activity.user.AccountUserActivity;

public final class AccountUserClickListener implements View.OnClickListener {
    public final int mode;
    public final AccountUserActivity activity;

    public AccountUserClickListener(AccountUserActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                activity.dismissWarning();
                AnalyticsTracker.getInstance(activity).logEvent(activity.logTag, "Click", "warning-login", "");
                break;
            default:
                activity.dismissWarning();
                SoftwareKeyboardController controller = activity.keyboardController;
                // keyboardController can be null, in which case hiding is skipped but the delayed
                // runnable is still posted.
                if (controller != null) {
                    controller.hide();
                }
                // Runs on the main looper no sooner than 200 ms later; no reference to the Handler
                // or runnable is kept, so this class cannot cancel it.
                new Handler(Looper.getMainLooper()).postDelayed(new AccountUserRunnable(activity, 1), 200L);
                break;
        }
    }
}
