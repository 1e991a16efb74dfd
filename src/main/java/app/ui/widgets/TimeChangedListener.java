/*
 * Time-change listener that logs each picked hour and minute at info level, e.g. 9:05 gives
 * "onCreate: 9 - 5", and does nothing else.
 */
package app.ui.widgets;

import android.util.Log;
import android.widget.TimePicker;

public final class TimeChangedListener implements TimePicker.OnTimeChangedListener {
    public final TimePickerView owner;

    public TimeChangedListener(TimePickerView owner) {
        this.owner = owner;
    }

    @Override
    public final void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
        Log.i("HERE>>", "onCreate: "+String.valueOf(hourOfDay)+" - "+String.valueOf(minute));
    }
}
