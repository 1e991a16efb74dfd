/*
 * Dialog button handler that cancels the alarm identified by the stored time and id through
 * AlarmScheduler, then dismisses the dialog if one was passed. The button index is ignored, so any
 * button bound to this listener cancels the alarm.
 */
package app.base;

import android.content.DialogInterface;

import br.com.dormerix.zonaazul.utils.AlarmScheduler;

public final class ReceiptDialogClickListener implements DialogInterface.OnClickListener {
    public final long alarmTime;
    public final int alarmId;
    public final BaseHomeActivity activity;

    public ReceiptDialogClickListener(BaseHomeActivity baseHomeActivity, long j, int i) {
        this.alarmId = i;
        this.activity = baseHomeActivity;
        this.alarmTime = j;
    }

    @Override
    public final void onClick(DialogInterface dialog, int i) {
        AlarmScheduler.cancelAlarm(this.activity, this.alarmTime, this.alarmId, true);
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
