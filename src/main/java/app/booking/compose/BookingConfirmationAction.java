package app.booking.compose;

import android.content.Intent;

import br.com.dormerix.zonaazul.activity.booking.BookingConfirmationActivity;
import br.com.dormerix.zonaazul.activity.booking.BookingTicketActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Click action bound to the confirmation activity.
 */
public final class BookingConfirmationAction implements Function0<Unit> {
    public final int variant;
    public final BookingConfirmationActivity activity;
    /** The confirmed booking's id (variant 3). */
    public final long bookingId;

    public BookingConfirmationAction(BookingConfirmationActivity bookingConfirmationActivity, int i) {
        this(bookingConfirmationActivity, -1L, i);
    }

    public BookingConfirmationAction(BookingConfirmationActivity bookingConfirmationActivity, long bookingId, int i) {
        this.variant = i;
        this.activity = bookingConfirmationActivity;
        this.bookingId = bookingId;
    }

    @Override
    public final Unit invoke() {
        BookingConfirmationActivity bookingConfirmationActivity = this.activity;
        // Variant 0 goes through the activity's back-press dispatcher. Variant 3 (the details button)
        // opens the booked ticket, as the checkout does, and closes this screen. Any other value calls
        // handleAction with PREBOOKING for both arguments.
        switch (this.variant) {
            case 3:
                Intent intent = new Intent(bookingConfirmationActivity, BookingTicketActivity.class);
                intent.putExtra("BOOKED_ID_EXTRA", this.bookingId);
                intent.putExtra("BOOKED_FRESH_EXTRA", true);
                bookingConfirmationActivity.startActivity(intent);
                bookingConfirmationActivity.finish();
                return Unit.INSTANCE;
            case 0:
                bookingConfirmationActivity.getOnBackPressedDispatcher().onBackPressed();
                return Unit.INSTANCE;
            default:
                bookingConfirmationActivity.handleAction("PREBOOKING", "PREBOOKING");
                return Unit.INSTANCE;
        }
    }
}
