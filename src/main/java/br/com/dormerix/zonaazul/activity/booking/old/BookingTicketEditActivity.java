/*
 * Prepares the shared BookingState for editing a booking ticket, then attaches
 * BookingTicketEditContent. It stores the selected vehicle and "DOTS", sets a label for the
 * current date only if none exists, sets pt-BR as the process default locale and builds a date
 * picker.
 */
package br.com.dormerix.zonaazul.activity.booking.old;

import a7.BookingTicketEditContent;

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

public final class BookingTicketEditActivity extends BaseActivity2 {
    public final Calendar calendar = Calendar.getInstance();

    /**
     * Built in onCreate and left public; this class never shows it itself.
     */
    public MaterialDatePicker<Long> datePicker;

    @java.lang.Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        BookingState.vehicle.setValue(SessionManager2.getSelectedVehicle(this));
        BookingState.paymentType.setValue("DOTS");

        // A label that already exists is kept, so the screen opens on the earlier date rather than
        // today.
        if (BookingState.dateLabel.getValue() == null)
            BookingState.dateLabel.setValue(calendar.get(Calendar.DAY_OF_MONTH) + " " + DateLabels.monthNames.get(calendar.get(Calendar.MONTH)) + " / " + calendar.get(Calendar.YEAR));

        Locale.setDefault(new Locale("pt", "BR"));

        MaterialDatePicker.Builder<Long> datePickerBuilder = MaterialDatePicker.Builder.datePicker();
        datePickerBuilder.setTitleText("Qual dia?");

        datePicker = datePickerBuilder.build();

        g_2.a(this, t0_2.o(new BookingTicketEditContent(this, 1), true, -248718883));
    }
}
