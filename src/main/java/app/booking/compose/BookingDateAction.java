/*
 * Bundles the booking date screen's two click actions as no-argument functions, each returning
 * Unit.INSTANCE. Action 0 runs the activity's onBackPressed. Any other action id opens the
 * PREBOOKING section with a null second argument.
 */
package app.booking.compose;

import br.com.dormerix.zonaazul.activity.booking.BookingDateActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class BookingDateAction implements Function0 {
    public final int actionId;
    public final BookingDateActivity activity;

    public BookingDateAction(BookingDateActivity bookingDateActivity, int i) {
        this.actionId = i;
        this.activity = bookingDateActivity;
    }

    @Override
    public final Object invoke() {
        int i = this.actionId;
        BookingDateActivity bookingDateActivity = this.activity;
        switch (i) {
            case 0:
                int i2 = BookingDateActivity.stabilityParams;
                bookingDateActivity.onBackPressed();
                return Unit.INSTANCE;
            default:
                int i3 = BookingDateActivity.stabilityParams;
                // Unlike the availability detail action, the second argument here is null instead
                // of repeating the section name.
                bookingDateActivity.openSection("PREBOOKING", null);
                return Unit.INSTANCE;
        }
    }
}
