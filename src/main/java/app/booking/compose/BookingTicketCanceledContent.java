/*
 * Wraps the canceled-ticket activity as a two-argument composable block. Kind 0 draws the
 * activity's screen content and any other kind its toolbar. Each goes through a static method on
 * the activity that receives the Composer and changed-flags integer as passed in.
 */
package app.booking.compose;

import androidx.compose.runtime.Composer;

import br.com.dormerix.zonaazul.activity.booking.BookingTicketCanceledActivity;

import kotlin.jvm.functions.Function2;

public final class BookingTicketCanceledContent implements Function2 {
    public final BookingTicketCanceledActivity activity;
    public final int kind;

    public BookingTicketCanceledContent(BookingTicketCanceledActivity bookingTicketCanceledActivity, int i) {
        this.kind = i;
        this.activity = bookingTicketCanceledActivity;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        Composer composer = (Composer) obj;
        int intValue = ((Integer) obj2).intValue();
        switch (i) {
            case 0:
                return BookingTicketCanceledActivity.screenContent(this.activity, composer, intValue);
            default:
                return BookingTicketCanceledActivity.toolbarContent(this.activity, composer, intValue);
        }
    }
}
