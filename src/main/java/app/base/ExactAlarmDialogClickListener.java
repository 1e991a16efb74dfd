package app.base;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import br.com.dormerix.zonaazul.activity.TrafficRestrictionActivity;

/**
 * The buttons of TrafficRestrictionActivity's alarm permission dialog: kinds 0 and 1 (yes) open
 * the system screen that lets the app set exact alarms (Android 12 and later; earlier versions
 * need no grant); kind 2 (no) only closes the dialog.
 */
public final class ExactAlarmDialogClickListener implements DialogInterface.OnClickListener {
    public final TrafficRestrictionActivity activity;
    public final int kind;

    public ExactAlarmDialogClickListener(TrafficRestrictionActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (kind != 2 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            Intent intent = new Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM,
                    Uri.parse("package:" + activity.getPackageName()));
            activity.startActivity(intent);
        }
        dialog.dismiss();
    }
}
