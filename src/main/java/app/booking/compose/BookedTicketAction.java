/*
 * Wraps one booked ticket and one callback as a no-argument action, and kind picks what the
 * callback receives. Kind 0 passes the ticket itself, kind 1 passes the ticket's vehicle plate,
 * and any other kind passes the ticket's order. Every branch returns Unit.INSTANCE, as Kotlin's
 * Function0 expects.
 */
package app.booking.compose;

import br.com.dormerix.zonaazul.model.Vehicle;
import br.com.dormerix.zonaazul.model.booking.BookedTicket;
import br.com.dormerix.zonaazul.model.booking.BookingOrder;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class BookedTicketAction implements Function0 {
    public final int kind;
    public final Function1 function;
    public final BookedTicket ticket;

    public BookedTicketAction(Function1 function1, BookedTicket bookedTicket, int i) {
        this.kind = i;
        this.function = function1;
        this.ticket = bookedTicket;
    }

    @Override
    public final Object invoke() {
        // Kinds 0 and 1 accept a null callback and then do nothing. The default branch
        // dereferences both ticket and function directly, so an instance built for that branch
        // needs both to be non-null.
        switch (this.kind) {
            case 0: {
                Function1 function1 = this.function;
                if (function1 != null) {
                    Unit unit = (Unit) function1.invoke(this.ticket);
                }
                return Unit.INSTANCE;
            }
            case 1: {
                Function1 function1 = this.function;
                if (function1 != null) {
                    BookedTicket bookedTicket = this.ticket;
                    Vehicle vehicle;
                    String registrationPlate;
                    // A null ticket, or a ticket without a vehicle, still reaches the callback,
                    // which then gets a null plate instead of being skipped.
                    if (bookedTicket != null && (vehicle = bookedTicket.getVehicle()) != null) {
                        registrationPlate = vehicle.getRegistrationPlate();
                    } else {
                        registrationPlate = null;
                    }
                    function1.invoke(registrationPlate);
                }
                return Unit.INSTANCE;
            }
            default: {
                BookingOrder order = this.ticket.getOrder();
                this.function.invoke(order);
                return Unit.INSTANCE;
            }
        }
    }
}
