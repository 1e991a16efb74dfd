/*
 * A Runnable that ends the OTP validation step in one of two ways chosen by mode. Mode 0 hides the
 * keyboard and closes the activity with its exit transition. Any other mode branches on isNewUser.
 * A new user is reported to every analytics listener and to the event tracker, their document is
 * saved, and the app moves to vehicle registration in a fresh task. An existing user goes straight
 * to completeLogin.
 */
package app.ui.callbacks;

import android.content.Intent;

import app.analytics.AnalyticsListener;
import app.session2.SessionManager2;
import app.dispatch.AnalyticsTracker;
import analytics.UserEventTracker;

import br.com.dormerix.zonaazul.activity.user.OTPValidateCodeActivity;
import br.com.dormerix.zonaazul.activity.vehicle.VehicleRegisterActivity;
import br.com.dormerix.zonaazul.model.User;
import br.com.dormerix.zonaazul.utils.AppUtils;

public final class OtpValidateTask implements Runnable {
    public final int mode;
    public final OTPValidateCodeActivity activity;

    public OtpValidateTask(OTPValidateCodeActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                activity.hideKeyboard();
                activity.finishAfterTransition();
                break;
            default:
                if (activity.isNewUser) {
                    User user = activity.user;
                    activity.user = user;
                    // A user that is null or has no id is replaced by the session's current user;
                    // if activity.user is still null afterwards, the tracking and document save
                    // below are skipped.
                    if (user == null || user.getId() == null) {
                        activity.user = SessionManager2.getCurrentUser();
                    }
                    // Null when the preference key is absent, and passed to logRegister unchanged.
                    String trackingId = AppUtils.getPreferences(activity, "PREFS_UTILS")
                            .getString("DASHBOARD_ID_TRACKING", null);
                    AnalyticsListener[] listeners = AnalyticsTracker.getInstance(activity).listeners;
                    // Each listener gets the same tracking id; an empty array logs nothing.
                    for (AnalyticsListener listener : listeners) {
                        listener.logRegister(trackingId);
                    }
                    User registeredUser = activity.user;
                    if (registeredUser != null) {
                        // eventTracker may be null, in which case only the "REGISTER" tracking is
                        // skipped and the document is still saved.
                        UserEventTracker tracker = activity.eventTracker;
                        if (tracker != null) {
                            tracker.track("REGISTER", registeredUser);
                        }
                        AppUtils.saveDocument(activity, activity.user.getDocument());
                    }
                    // Both extras are set to true, so registration opens with its skip button as a
                    // new-user flow.
                    Intent intent = new Intent(activity, VehicleRegisterActivity.class);
                    intent.putExtra("HAS_SKIP_BUTTON_EXTRA", true);
                    intent.putExtra("REGISTER_NEW_USER_EXTRA", true);
                    // FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TASK
                    intent.setFlags(268468224);
                    activity.startActivityForResult(intent, 204);
                    // The current activity finishes right after starting registration; with the
                    // task-clearing flags, the new activity starts a fresh task.
                    activity.finishAfterTransition();
                } else {
                    // Existing users skip the session fallback and analytics, and pass whatever
                    // activity.user currently holds.
                    activity.completeLogin(activity.user);
                }
                break;
        }
    }
}
