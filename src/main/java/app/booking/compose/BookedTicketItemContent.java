/*
 * Adapts one booked ticket into a three-argument composable block whose kind picks one of four
 * renderers. Kinds 0 and 1 call BookedTicketComposables' header and details items inside a lazy
 * list item. Kinds 2 and above call BookingScreens' header and details sections inside a column.
 * The first argument is the scope, the second the Composer and the third the changed-flags
 * integer, and all three are forwarded with the ticket.
 */
package app.booking.compose;

import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;

import br.com.dormerix.zonaazul.model.booking.BookedTicket;

import app.booking.ui.BookingScreens;

import kotlin.jvm.functions.Function3;

public final class BookedTicketItemContent implements Function3 {
    public final int kind;
    public final BookedTicket ticket;

    public BookedTicketItemContent(BookedTicket bookedTicket, int i) {
        this.kind = i;
        this.ticket = bookedTicket;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        // The first argument is cast according to kind. A kind 0 or 1 instance must be invoked
        // with a LazyItemScope and any other kind with a ColumnScope, or the cast throws
        // ClassCastException.
        switch (this.kind) {
            case 0:
                LazyItemScope lazyItemScope = (LazyItemScope) obj;
                Composer composer = (Composer) obj2;
                int intValue = ((Integer) obj3).intValue();
                return BookedTicketComposables.ticketHeaderItem(this.ticket, lazyItemScope, composer, intValue);
            case 1:
                LazyItemScope lazyItemScope2 = (LazyItemScope) obj;
                Composer composer2 = (Composer) obj2;
                int intValue2 = ((Integer) obj3).intValue();
                return BookedTicketComposables.ticketDetailsItem(this.ticket, lazyItemScope2, composer2, intValue2);
            case 2:
                ColumnScope columnScope = (ColumnScope) obj;
                Composer composer3 = (Composer) obj2;
                int intValue3 = ((Integer) obj3).intValue();
                return BookingScreens.ticketHeaderSection(this.ticket, columnScope, composer3, intValue3);
            default:
                ColumnScope columnScope2 = (ColumnScope) obj;
                Composer composer4 = (Composer) obj2;
                int intValue4 = ((Integer) obj3).intValue();
                return BookingScreens.ticketDetailsSection(this.ticket, columnScope2, composer4, intValue4);
        }
    }
}
