/*
 * Adapts one of four BookingTicketActivity composables to a two-argument Compose lambda of
 * composer and change flags. Variants 0, 1 and 2 pick the top bar, screen and sheet content. Any
 * other value, negative ones included, picks the dialog content, and each is called statically
 * with the stored activity.
 */
package app.booking.compose;

import androidx.compose.runtime.Composer;

import br.com.dormerix.zonaazul.activity.booking.BookingTicketActivity;

import kotlin.jvm.functions.Function2;

public final class BookingTicketContent implements Function2 {
    public final int variant;
    public final BookingTicketActivity activity;

    public BookingTicketContent(BookingTicketActivity bookingTicketActivity, int i) {
        this.variant = i;
        this.activity = bookingTicketActivity;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.variant;
        Composer composer = (Composer) obj;
        int intValue = ((Integer) obj2).intValue();
        switch (i) {
            case 0:
                return BookingTicketActivity.topBarContent(this.activity, composer, intValue);
            case 1:
                return BookingTicketActivity.screenContent(this.activity, composer, intValue);
            case 2:
                return BookingTicketActivity.sheetContent(this.activity, composer, intValue);
            default:
                return BookingTicketActivity.dialogContent(this.activity, composer, intValue);
        }
    }
}
