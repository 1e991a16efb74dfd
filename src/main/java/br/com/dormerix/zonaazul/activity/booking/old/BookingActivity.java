/*
 * Sets up the shared BookingState for a booking screen and then hands its UI to BookingContent.
 * onCreate stores the session's selected vehicle and the "DOTS" payment type. It keeps any date
 * label already set and builds a date picker before attaching the content. onResume restores
 * "DOTS", and Back closes the back dialog before it finishes the screen.
 */
package br.com.dormerix.zonaazul.activity.booking.old;

import a7.BookingContent;

import android.os.Bundle;

import com.google.android.material.datepicker.MaterialDatePicker;

import d.g_2;

import hf.t0_2;

import java.util.Calendar;
import java.util.Locale;

import v7.BookingState;

import x6.DateLabels;

import app.base.BaseActivity2;

import app.session2.SessionManager2;

/**
 * Marcação de estacionamento
 */

public final class BookingActivity extends BaseActivity2 {
    /**
     * Read once when the activity is constructed, so the default label uses the day, month and
     * year of that moment.
     */
    public final Calendar calendar = Calendar.getInstance();

    public MaterialDatePicker<Long> datePicker;

    @java.lang.Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        BookingState.vehicle.setValue(SessionManager2.getSelectedVehicle(this));
        BookingState.paymentType.setValue("DOTS");

        // A label that already exists survives, so a date chosen earlier is kept. Otherwise day 7
        // with MONTH 2 gives "7 " + monthNames.get(2) + " / " + year, because MONTH counts from 0.
        if (BookingState.dateLabel.getValue() == null)
            BookingState.dateLabel.setValue(calendar.get(Calendar.DAY_OF_MONTH) + " " + DateLabels.monthNames.get(calendar.get(Calendar.MONTH)) + " / " + calendar.get(Calendar.YEAR));

        // Changes the default locale for the whole process, not only for this screen.
        Locale.setDefault(new Locale("pt", "BR"));

        MaterialDatePicker.Builder<Long> datePickerBuilder = MaterialDatePicker.Builder.datePicker();
        datePickerBuilder.setTitleText("Qual dia?");

        datePicker = datePickerBuilder.build();

        g_2.a(this, t0_2.o(new BookingContent(this, 1), true, -1124345399));
    }

    @Override
    public final void onBackPressed() {
        if ((Boolean) BookingState.backDialogVisible.getValue()) {
            BookingState.backDialogVisible.setValue(false);
            return;
        }

        finish();
        afterFinish();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Runs on every return to the foreground and overwrites any payment type set in the shared
        // state in the meantime.
        BookingState.paymentType.setValue("DOTS");
    }
}
