/*
 * Shows a components demo screen on the parking-reservation layout through data binding. onCreate
 * binds the layout, installs the toolbar with an up arrow and prepares two date pickers: one built
 * immediately with a fixed title, and one kept as an unbuilt builder. The two picker buttons get
 * DatePickerClickListener instances that share the same UTC calendar and differ only by their int
 * argument. The two action buttons and the time picker get their own listeners.
 */
package br.com.dormerix.zonaazul.activity.labs;

import android.os.Bundle;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import androidx.appcompat.app.ActionBar;

import br.com.jalravo.R;

import checks.Checks;

import com.google.android.material.datepicker.MaterialDatePicker;

import bindings.ActivityParkingReservationBinding;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import labsui.ButtonClickListener;
import labsui.DatePickerClickListener;
import labsui.TimeChangedListener;

import app.base.BaseActivity2;

public final class LabsComponentsActivity extends BaseActivity2 {
    /**
     * Unused by the code in this class.
     */
    public static final int INITIAL_VALUE = 0;
    public ActivityParkingReservationBinding binding;
    public MaterialDatePicker.Builder<Long> pickerBuilder;
    public MaterialDatePicker<Long> datePicker;
    public Long selectedDateMillis;
    public Date selectedDate;

    @Override
    public final void onBackPressed() {
        // Unlike the other labs screens, super.onBackPressed is not called here. The screen just
        // finishes and plays the close transition.
        finish();
        applyCloseTransition();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        ViewDataBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_parking_reservation);
        Checks.checkExpressionNotNull(binding, "setContentView(this, R.l…vity_parking_reservation)");
        // The generic binding is cast to the generated type so the toolbar and the buttons can be
        // reached as typed fields.
        this.binding = (ActivityParkingReservationBinding) binding;
        setSupportActionBar(this.binding.toolbarLayout.toolbar);
        ActionBar supportActionBar = getSupportActionBar();
        if(supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }

        // A single calendar in UTC is passed to both date listeners, so a change made through one
        // is seen by the other.
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        MaterialDatePicker.Builder<Long> builder = MaterialDatePicker.Builder.datePicker();
        // d holds the title text, c its title resource id (0 = none)
        builder.setTitleText("Escolha a data");
        // This picker is built once, here, and stored in datePicker.
        MaterialDatePicker<Long> build = builder.build();
        this.datePicker = build;
        MaterialDatePicker.Builder<Long> materialDatePicker = MaterialDatePicker.Builder.datePicker();
        // The title uses whatever selectedDate holds at this point in onCreate. The builder is
        // stored unbuilt in pickerBuilder.
        materialDatePicker.setTitleText("Escolha a data " + this.selectedDate);
        this.pickerBuilder = materialDatePicker;
        this.binding.datePickerButton.setOnClickListener(new DatePickerClickListener(this, calendar, 0));
        this.binding.builderPickerButton.setOnClickListener(new DatePickerClickListener(this, calendar, 1));
        this.binding.firstActionButton.setOnClickListener(new ButtonClickListener(this, 0));
        this.binding.secondActionButton.setOnClickListener(new ButtonClickListener(this, 1));
        TimeChangedListener timeListener = new TimeChangedListener();
        this.binding.timePicker.setOnTimeChangedListener(timeListener);
    }
}
