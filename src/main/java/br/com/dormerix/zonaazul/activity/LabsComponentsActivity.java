/*
 * Wires up a test screen that uses the parking reservation layout. onCreate binds the layout and
 * shows the up arrow on the toolbar. It builds one date picker titled "Escolha a data" and keeps a
 * second builder whose title adds the current Date. It then attaches listeners to the start and
 * end date buttons, the submit and cancel buttons and the time picker, and the two date buttons
 * share one UTC Calendar instance.
 */
package br.com.dormerix.zonaazul.activity;

import android.os.Bundle;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import br.com.jalravo.R;

import com.google.android.material.datepicker.MaterialDatePicker;

import intrinsics.Intrinsics;

import androidx.appcompat.app.ActionBar;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import base.ActionClickListener;
import app.base.BaseActivity2;
import base.CalendarClickListener;
import base.TimeChangedListener;

import bindings.ActivityParkingReservationBinding;

public final class LabsComponentsActivity extends BaseActivity2 {
    public ActivityParkingReservationBinding binding;

    public Long selectedDate;
    /**
     * Set once in onCreate; its Date.toString text, in the default time zone, is appended to the
     * second builder's title.
     */
    public Date today;

    public MaterialDatePicker datePicker;
    /**
     * Kept as an unbuilt builder, unlike datePicker, which is built in onCreate.
     */
    public MaterialDatePicker.Builder<Long> datePickerBuilder;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewDataBinding binding2 = DataBindingUtil.setContentView(this, R.layout.activity_parking_reservation);
        // Throws with this message if setContentView returned null, before the cast below.
        Intrinsics.checkNotNullExpressionValue(binding2, "setContentView(this, R.l…vity_parking_reservation)");
        this.binding = (ActivityParkingReservationBinding) binding2;
        setSupportActionBar(this.binding.toolbarLayout.toolbar);
        ActionBar it = getSupportActionBar();
        if (it != null) {
            it.setDisplayHomeAsUpEnabled(true);
        }
        // UTC matches the millisecond selections MaterialDatePicker works with; this same instance
        // is passed to both CalendarClickListeners.
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        MaterialDatePicker.Builder<Long> datePickerBuilder2 = MaterialDatePicker.Builder.datePicker();
        datePickerBuilder2.setTitleText("Escolha a data");
        this.datePicker = datePickerBuilder2.build();
        MaterialDatePicker.Builder<Long> date = MaterialDatePicker.Builder.datePicker();
        this.today = new Date();
        date.setTitleText("Escolha a data " + this.today);
        this.datePickerBuilder = date;
        ActivityParkingReservationBinding startDateBinding = this.binding;
        // binding was just assigned from a value already checked non-null, so this check and the
        // later identical ones pass during onCreate.
        if (startDateBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // The last argument tells the shared listener class which button it serves: 0 here for the
        // start date, 1 below for the end date.
        CalendarClickListener calendarClickListener = new CalendarClickListener(this, calendar, 0);
        startDateBinding.startDateButton.setOnClickListener(calendarClickListener);
        ActivityParkingReservationBinding endDateBinding = this.binding;
        if (endDateBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        CalendarClickListener calendarClickListener2 = new CalendarClickListener(this, calendar, 1);
        endDateBinding.endDateButton.setOnClickListener(calendarClickListener2);
        ActivityParkingReservationBinding submitBinding = this.binding;
        if (submitBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // The action buttons follow the same pattern: 0 for submit, 1 for cancel.
        ActionClickListener actionClickListener = new ActionClickListener(this, 0);
        submitBinding.submitButton.setOnClickListener(actionClickListener);
        ActivityParkingReservationBinding cancelBinding = this.binding;
        if (cancelBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        ActionClickListener actionClickListener2 = new ActionClickListener(this, 1);
        cancelBinding.cancelButton.setOnClickListener(actionClickListener2);
        ActivityParkingReservationBinding timeBinding = this.binding;
        if (timeBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        TimeChangedListener timeChangeListener = new TimeChangedListener();
        timeBinding.timePicker.setOnTimeChangedListener(timeChangeListener);
    }

    @Override
    public final void onBackPressed() {
        // Back finishes directly, skipping the base handling, then plays the exit animation.
        finish();
        exitAnimated();
    }
}
