package labsui;

import android.view.View;

import com.google.android.material.datepicker.MaterialDatePicker;

import java.util.Calendar;

import br.com.dormerix.zonaazul.activity.labs.LabsComponentsActivity;

/**
 * The Labs form's date buttons: 0 opens the screen's date picker; 1 builds one from the screen's
 * builder, opening on the day that the shared calendar holds. A picked day is kept in the screen
 * and the calendar.
 */
public final class DatePickerClickListener implements View.OnClickListener {
    public final LabsComponentsActivity activity;
    public final Calendar calendar;
    public final int kind;

    public DatePickerClickListener(LabsComponentsActivity activity, Calendar calendar, int kind) {
        this.activity = activity;
        this.calendar = calendar;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        MaterialDatePicker<Long> picker;
        if (kind == 0) {
            picker = activity.datePicker;
        } else {
            activity.pickerBuilder.setSelection(calendar.getTimeInMillis());
            picker = activity.pickerBuilder.build();
        }
        picker.addOnPositiveButtonClickListener(selection -> {
            activity.selectedDateMillis = selection;
            calendar.setTimeInMillis(selection);
            activity.selectedDate = calendar.getTime();
        });
        picker.show(activity.getSupportFragmentManager(), "labs_date_" + kind);
    }
}
