/*
 * Binds a callback and a booked ticket to a lazy-list item body. Kind 0 renders through
 * BookedTicketComposables.ticketActionsItem and any other kind through
 * BookingScreens.ticketListItem. Both receive the callback, the ticket, the item scope, the
 * Composer and the changed flags.
 */
package app.booking.compose;

import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;

import br.com.dormerix.zonaazul.model.booking.BookedTicket;

import app.booking.ui.BookingScreens;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

public final class BookedTicketListContent implements Function3 {
    public final Function1 function;
    public final int kind;
    public final BookedTicket ticket;

    public BookedTicketListContent(Function1 function1, BookedTicket bookedTicket, int i) {
        this.kind = i;
        this.function = function1;
        this.ticket = bookedTicket;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        // The arguments are cast before the switch because both branches take the same
        // LazyItemScope, Composer and integer flags.
        int i = this.kind;
        LazyItemScope lazyItemScope = (LazyItemScope) obj;
        Composer composer = (Composer) obj2;
        int intValue = ((Integer) obj3).intValue();
        switch (i) {
            case 0:
                return BookedTicketComposables.ticketActionsItem(this.function, this.ticket, lazyItemScope, composer, intValue);
            default:
                return BookingScreens.ticketListItem(this.function, this.ticket, lazyItemScope, composer, intValue);
        }
    }
}
