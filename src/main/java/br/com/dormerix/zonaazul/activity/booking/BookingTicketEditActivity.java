/*
 * Opens the booking ticket edit screen on the shared.BookingState fields. onCreate loads the
 * current vehicle, sets the page indicator and fills in a date label from today if none is set. It
 * then makes pt-BR the default locale and builds a date picker before installing the Compose
 * content. That content draws BookingTicketEditScreenContent, given this activity, inside
 * AppScaffold.
 */
package br.com.dormerix.zonaazul.activity.booking;

import static shared.BookingState.dateLabel;
import static shared.BookingState.pageIndicator;
import static shared.BookingState.vehicle;

import android.annotation.SuppressLint;
import android.os.Bundle;

import com.google.android.material.datepicker.MaterialDatePicker;

import java.util.Calendar;
import java.util.Locale;

import app.base.BaseActivity2;
import callable.BinaryFunction;
import common.UnitValue;
import composable.LambdaFactory;
import dates.MonthNames;
import design.AppScaffold;
import functional.ArityLambda;
import androidx.compose.runtime.Composer;
import runtime.ComposerTrace;
import setup.ContentHost;
import util.VehicleProvider;

public final class BookingTicketEditActivity extends BaseActivity2 {

    /**
     * Captured when the activity is constructed. It is read only when the shared date label is
     * still null.
     */
    public final Calendar calendar = Calendar.getInstance();

    public MaterialDatePicker<Long> datePicker;

    @SuppressLint("UnusedMaterialScaffoldPaddingParameter")
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Unlike the other booking screens, this one does not reset selectedOption, so any option
        // already in the shared state stays in effect.
        vehicle.setValue(VehicleProvider.currentVehicle(this));

        pageIndicator.setValue("DOTS");

        // An existing label is kept. Otherwise today's date is used with the zero-based
        // Calendar.MONTH as the index into MONTHS, so the 5th of March becomes "5 " +
        // MONTHS.get(2) + " / " + the year.
        if (dateLabel.getValue() == null) {
            final int day = calendar.get(Calendar.DAY_OF_MONTH);
            final int month = calendar.get(Calendar.MONTH);
            final int year = calendar.get(Calendar.YEAR);
            dateLabel.setValue(day + " " + MonthNames.Holder.MONTHS.get(month) + " / " + year);
        }

        // Sets the default locale for the whole process, before the picker is built on the lines
        // below.
        Locale.setDefault(new Locale("pt", "BR"));

        MaterialDatePicker.Builder<Long> builder = MaterialDatePicker.Builder.datePicker();
        builder.setTitleText("Qual dia?");
        datePicker = builder.build();

        final class Content extends ArityLambda implements BinaryFunction {
            Content() {
                super(2);
            }

            @Override
            public final Object invoke(Object o, Object o2) {
                Composer composer = (Composer) o;
                int intValue = ((Number) o2).intValue();
                // Nothing changed: skip this group
                if ((intValue & 11) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    ComposerTrace.Token token = ComposerTrace.TOKEN;
                    AppScaffold.Scaffold(null, null, LambdaFactory.composableLambda(composer, 1679827675, new BookingTicketEditScreenContent(BookingTicketEditActivity.this)), composer, 384, 3);
                }
                return UnitValue.INSTANCE;
            }
        }

        ContentHost.setContent(this, LambdaFactory.composableLambdaInstance(-1740272284, new Content(), true));
    }
}
