/*
 * Posted task for a traffic restriction screen. $flag 0 refreshes the status UI with false, and
 * any other value builds a warning dialog asking to allow exact alarms.
 */
package app.base;

import android.app.Dialog;

import br.com.dormerix.zonaazul.activity.TrafficRestrictionActivity;
import br.com.dormerix.zonaazul.utils.AppUtils;
import br.com.jalravo.R;

public final class TrafficRestrictionRunnable implements Runnable {
    public final int $flag;
    public final TrafficRestrictionActivity activity;

    public TrafficRestrictionRunnable(
            TrafficRestrictionActivity trafficRestrictionActivity, int i) {

        this.$flag = i;
        this.activity = trafficRestrictionActivity;
    }

    @Override
    public final void run() {
        int $flag = this.$flag;
        TrafficRestrictionActivity activity = this.activity;

        if ($flag != 0) {
            int i = TrafficRestrictionActivity.DEFAULT_FLAGS;

            // The yes button gets an ExactAlarmDialogClickListener bound to this activity, and the
            // no button uses DismissDialogListener with flag 9.
            Dialog dialog = AppUtils.createDialogBuilder(activity)
                    .setTitle(R.string.global_dialog_warning_title)
                    .setMessage(R.string.alarm_permission_request_dialog)
                    .setPositiveButton(R.string.global_yes, new ExactAlarmDialogClickListener(activity, 0))
                    .setNeutralButton(R.string.global_no, new DismissDialogListener(9))
                    .create();

            // Showing a dialog for an activity that is going away can fail with a window token
            // error, so the dialog is shown only while the activity is not finishing.
            if (!activity.isFinishing()) {
                dialog.show();
            }

        } else {
            int i2 = TrafficRestrictionActivity.DEFAULT_FLAGS;
            activity.updateStatusUi(false);
        }
    }
}
