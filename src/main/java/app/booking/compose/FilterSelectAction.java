/*
 * Captures a filter and its position so that a click reports both to a two-argument callback, as
 * the index and the filter's id. A null callback makes the click do nothing.
 */
package app.booking.compose;

import br.com.dormerix.zonaazul.model.booking.BookingFilter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class FilterSelectAction implements Function0 {
    public final Function2 callback;
    public final int filterIndex;
    public final BookingFilter filter;

    public FilterSelectAction(Function2 function2, int i, BookingFilter bookingFilter) {
        this.callback = function2;
        this.filterIndex = i;
        this.filter = bookingFilter;
    }

    @Override
    public final Object invoke() {
        Function2 function2 = this.callback;
        if (function2 != null) {
            // Whenever a callback is set the filter must be non-null, since its id is read here.
            function2.invoke(this.filterIndex, this.filter.getId());
        }
        return Unit.INSTANCE;
    }
}
