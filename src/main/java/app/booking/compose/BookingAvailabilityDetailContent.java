/*
 * Wraps the availability detail activity as a two-argument composable block. Kind 0 draws the
 * activity's screen content and any other kind its toolbar content. The Composer and changed-flags
 * integer passed in by Compose go unchanged to the activity's static renderers.
 */
package app.booking.compose;

import androidx.compose.runtime.Composer;

import br.com.dormerix.zonaazul.activity.booking.BookingAvailabilityDetailActivity;

import kotlin.jvm.functions.Function2;

public final class BookingAvailabilityDetailContent implements Function2 {
    public final BookingAvailabilityDetailActivity activity;
    public final int kind;

    public BookingAvailabilityDetailContent(BookingAvailabilityDetailActivity bookingAvailabilityDetailActivity, int i) {
        this.kind = i;
        this.activity = bookingAvailabilityDetailActivity;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The arguments are cast once before the switch because both renderers take the same
        // parameters.
        int i = this.kind;
        Composer composer = (Composer) obj;
        int intValue = ((Integer) obj2).intValue();
        switch (i) {
            case 0:
                return BookingAvailabilityDetailActivity.screenContent(this.activity, composer, intValue);
            default:
                return BookingAvailabilityDetailActivity.toolbarContent(this.activity, composer, intValue);
        }
    }
}
