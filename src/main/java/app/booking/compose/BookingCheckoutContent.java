/*
 * Adapts one of two checkout composables to a three-argument Compose lambda and passes the stored
 * checkout and text through. Variant 0 treats the first argument as a LazyItemScope and renders
 * checkoutItem. Any other variant treats it as a ColumnScope and renders checkoutCard, so the
 * variant must match the scope the caller supplies or the cast throws ClassCastException.
 */
package app.booking.compose;

import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;

import booking.BookingCards;
import br.com.dormerix.zonaazul.model.booking.BookingCheckout;

import kotlin.jvm.functions.Function3;

public final class BookingCheckoutContent implements Function3 {
    // Selects which composable body this lambda renders.
    public final int variant;
    public final BookingCheckout checkout;
    public final String text;

    public BookingCheckoutContent(BookingCheckout bookingCheckout, String str, int i) {
        this.variant = i;
        this.checkout = bookingCheckout;
        this.text = str;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        switch (this.variant) {
            case 0:
                LazyItemScope lazyItemScope = (LazyItemScope) obj;
                Composer composer = (Composer) obj2;
                // The flags argument must be a boxed Integer; any other Number type fails the
                // cast.
                int intValue = ((Integer) obj3).intValue();
                return BookingComposables.checkoutItem(this.checkout, this.text, lazyItemScope, composer, intValue);
            default:
                ColumnScope columnScope = (ColumnScope) obj;
                Composer composer2 = (Composer) obj2;
                int intValue2 = ((Integer) obj3).intValue();
                return BookingCards.checkoutCard(this.checkout, this.text, columnScope, composer2, intValue2);
        }
    }
}
