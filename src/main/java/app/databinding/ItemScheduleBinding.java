/*
 * Labels a start time of the schedule sheet, bound under variable 190, in the device's time
 * format.
 */
package app.databinding;

import android.text.format.DateFormat;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import br.com.dormerix.zonaazul.model.ScheduleDate;

/** Views of item_schedule: a start time in the activation screen's schedule sheet (variable 190). */
public final class ItemScheduleBinding extends ItemRowBinding {
    public ItemScheduleBinding(DataBindingComponent component, View root) {
        super(component, root, 190);
    }

    @Override
    protected CharSequence labelOf(Object item) {
        // The cast means only ScheduleDate items may be bound here.
        ScheduleDate schedule = (ScheduleDate) item;
        if (schedule == null || schedule.getDate() == null) return null;
        // The device's 12- or 24-hour setting decides the text: 14:30 shows as "14:30" or as "2:30
        // PM".
        return DateFormat.getTimeFormat(getRoot().getContext()).format(schedule.getDate());
    }
}
