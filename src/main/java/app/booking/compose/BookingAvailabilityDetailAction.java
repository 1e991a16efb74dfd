/*
 * Provides the availability detail screen's click actions as no-argument functions bound to the
 * activity. Kind 0 sends a back press through the activity's OnBackPressedDispatcher, and kind 1
 * opens the PREBOOKING section. Any other kind confirms the reservation from the activity's
 * current fare, availability item and start and finish date-time states, then logs a
 * confirm_reservation analytics event. The state holders are read inside invoke, so the values
 * used are those current at click time, not at construction.
 */
package app.booking.compose;

import android.os.Bundle;

import br.com.dormerix.zonaazul.activity.booking.BookingAvailabilityDetailActivity;
import br.com.dormerix.zonaazul.model.booking.BookingAvailabilityItem;
import br.com.dormerix.zonaazul.model.booking.BookingFare;
import br.com.dormerix.zonaazul.model.booking.BookingGarage;

import app.dispatch.AnalyticsTracker;
import br.com.dormerix.zonaazul.utils.DateUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class BookingAvailabilityDetailAction implements Function0 {
    public final BookingAvailabilityDetailActivity activity;
    public final int kind;

    public BookingAvailabilityDetailAction(BookingAvailabilityDetailActivity bookingAvailabilityDetailActivity, int i) {
        this.kind = i;
        this.activity = bookingAvailabilityDetailActivity;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        BookingAvailabilityDetailActivity bookingAvailabilityDetailActivity = this.activity;
        switch (i) {
            case 0:
                int i3 = BookingAvailabilityDetailActivity.stabilityParams;
                // Going through the dispatcher lets any back callbacks registered on the activity
                // handle the press before the default behaviour runs.
                bookingAvailabilityDetailActivity.getOnBackPressedDispatcher().onBackPressed();
                return Unit.INSTANCE;
            case 1:
                int i4 = BookingAvailabilityDetailActivity.stabilityParams;
                bookingAvailabilityDetailActivity.openSection("PREBOOKING", "PREBOOKING");
                return Unit.INSTANCE;
            default:
                // Confirmation runs before the analytics bundle is built. The states are read
                // again afterwards, so the logged values are whatever the states hold once
                // confirmReservation returns.
                bookingAvailabilityDetailActivity.confirmReservation((BookingFare) bookingAvailabilityDetailActivity.fareState.getValue(), (BookingAvailabilityItem) bookingAvailabilityDetailActivity.featureState.getValue(), (String) bookingAvailabilityDetailActivity.initialDateTimeState.getValue(), (String) bookingAvailabilityDetailActivity.finishDateTimeState.getValue());
                // The event date is the device's current time in the default locale: a two-digit
                // day, month, four-digit year, 24-hour hour and minute, joined by hyphens.
                String format = new SimpleDateFormat("dd-MM-yyyy-HH-mm", Locale.getDefault()).format(new Date());
                Bundle bundle = new Bundle();
                BookingAvailabilityItem bookingAvailabilityItem = (BookingAvailabilityItem) bookingAvailabilityDetailActivity.featureState.getValue();
                // Each bundle entry falls back to null when the availability item, fare or garage
                // is missing, so the event is still logged when state is incomplete.
                bundle.putString("place_category", bookingAvailabilityItem != null ? bookingAvailabilityItem.getType() : null);
                BookingAvailabilityItem bookingAvailabilityItem2 = (BookingAvailabilityItem) bookingAvailabilityDetailActivity.featureState.getValue();
                bundle.putString("prebooking_event_name", bookingAvailabilityItem2 != null ? bookingAvailabilityItem2.getTitle() : null);
                BookingFare bookingFare = (BookingFare) bookingAvailabilityDetailActivity.fareState.getValue();
                BookingGarage garage;
                bundle.putString("garage_name", (bookingFare == null || (garage = bookingFare.getGarage()) == null) ? null : garage.getName());
                bundle.putString("event_date", format);
                BookingFare bookingFare2 = (BookingFare) bookingAvailabilityDetailActivity.fareState.getValue();
                // A null fare passes a null total to DateUtils.formatAmount, together with false
                // as its second argument.
                bundle.putString("event_parameter_1", DateUtils.formatAmount(bookingFare2 != null ? bookingFare2.getTotal() : null, false));
                AnalyticsTracker.getInstance(bookingAvailabilityDetailActivity).logEvent(bundle, "confirm_reservation");
                return Unit.INSTANCE;
        }
    }
}
