/*
 * Adapts the dashboard activity's toolbar or full screen composable to a two-argument Compose
 * lambda that takes the composer and change flags. Variant 0 renders renderToolbar and every other
 * value renders renderScreen, so all values other than 0 behave alike.
 */
package app.booking.compose;

import androidx.compose.runtime.Composer;

import br.com.dormerix.zonaazul.activity.booking.BookingDashboardActivity;

import kotlin.jvm.functions.Function2;

public final class BookingDashboardContent implements Function2 {
    public final int variant;
    public final BookingDashboardActivity activity;

    public BookingDashboardContent(BookingDashboardActivity bookingDashboardActivity, int i) {
        this.variant = i;
        this.activity = bookingDashboardActivity;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.variant;
        Composer composer = (Composer) obj;
        // The flags arrive boxed and must be an Integer.
        int intValue = ((Integer) obj2).intValue();
        switch (i) {
            case 0:
                return BookingDashboardActivity.renderToolbar(this.activity, composer, intValue);
            default:
                return BookingDashboardActivity.renderScreen(this.activity, composer, intValue);
        }
    }
}
