package app.booking.compose;

import br.com.dormerix.zonaazul.activity.booking.BookingConfirmationActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Click action bound to the confirmation activity.
 */
public final class BookingConfirmationAction implements Function0<Unit> {
    public final int variant;
    public final BookingConfirmationActivity activity;

    public BookingConfirmationAction(BookingConfirmationActivity bookingConfirmationActivity, int i) {
        this.variant = i;
        this.activity = bookingConfirmationActivity;
    }

    @Override
    public final Unit invoke() {
        BookingConfirmationActivity bookingConfirmationActivity = this.activity;
        // Variant 0 goes through the activity's back-press dispatcher. Any other value calls
        // handleAction with PREBOOKING for both arguments.
        switch (this.variant) {
            case 0:
                bookingConfirmationActivity.getOnBackPressedDispatcher().onBackPressed();
                return Unit.INSTANCE;
            default:
                bookingConfirmationActivity.handleAction("PREBOOKING", "PREBOOKING");
                return Unit.INSTANCE;
        }
    }
}
