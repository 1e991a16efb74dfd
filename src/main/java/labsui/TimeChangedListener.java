package labsui;

import android.util.Log;
import android.widget.TimePicker;

/** The Labs form's time picker: each change is logged. */
public final class TimeChangedListener implements TimePicker.OnTimeChangedListener {
    @Override
    public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
        Log.d("Labs", "time " + hourOfDay + ":" + minute);
    }
}
