/*
 * Provides the canceled-ticket screen's two click actions as no-argument functions bound to the
 * activity. Kind 0 runs the activity's back handling, and any other kind opens the PREBOOKING
 * section with a null second argument. Each returns Unit.INSTANCE to satisfy Function0.
 */
package app.booking.compose;

import br.com.dormerix.zonaazul.activity.booking.BookingTicketCanceledActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class BookingTicketCanceledAction implements Function0 {
    public final BookingTicketCanceledActivity activity;
    public final int kind;

    public BookingTicketCanceledAction(BookingTicketCanceledActivity bookingTicketCanceledActivity, int i) {
        this.kind = i;
        this.activity = bookingTicketCanceledActivity;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        BookingTicketCanceledActivity bookingTicketCanceledActivity = this.activity;
        switch (i) {
            case 0:
                int i2 = BookingTicketCanceledActivity.stabilityParams;
                // This calls the activity's onBackPressed directly instead of going through its
                // OnBackPressedDispatcher.
                bookingTicketCanceledActivity.onBackPressed();
                return Unit.INSTANCE;
            default:
                int i3 = BookingTicketCanceledActivity.stabilityParams;
                bookingTicketCanceledActivity.openSection("PREBOOKING", null);
                return Unit.INSTANCE;
        }
    }
}
