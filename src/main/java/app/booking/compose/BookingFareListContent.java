/*
 * Supplies the header and footer items of a fare list as lazy-list content. Kind 0 calls
 * fareHeaderItem and any other kind calls fareFooterItem. Both receive the same captured values:
 * an availability flag, three MutableState holders named for a popup's visibility, ticket and
 * action, and a State for the list. The header and footer therefore share the same popup state
 * holders instead of each holding its own.
 */
package app.booking.compose;

import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import kotlin.jvm.functions.Function3;

public final class BookingFareListContent implements Function3 {
    public final boolean $isEscoltaAvailable;
    public final State $listState;
    public final MutableState $showEscoltaPopup$delegate;
    public final MutableState $showEscoltaPopupAction$delegate;
    public final MutableState $showEscoltaPopupTicket$delegate;
    public final int kind;

    /**
     * The constructor's argument order differs from the field order: the fifth argument is the
     * list State and the sixth is the kind.
     */
    public BookingFareListContent(boolean z, MutableState mutableState, MutableState mutableState2, MutableState mutableState3, State state, int i) {
        this.kind = i;
        this.$isEscoltaAvailable = z;
        this.$showEscoltaPopup$delegate = mutableState;
        this.$showEscoltaPopupTicket$delegate = mutableState2;
        this.$showEscoltaPopupAction$delegate = mutableState3;
        this.$listState = state;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        int i = this.kind;
        LazyItemScope lazyItemScope = (LazyItemScope) obj;
        Composer composer = (Composer) obj2;
        int intValue = ((Integer) obj3).intValue();
        // The scope, Composer and flags are cast before the switch because both item functions
        // take them in the same positions after the captured values.
        switch (i) {
            case 0:
                return BookingItemComposables.fareHeaderItem(this.$isEscoltaAvailable, this.$showEscoltaPopup$delegate, this.$showEscoltaPopupTicket$delegate, this.$showEscoltaPopupAction$delegate, this.$listState, lazyItemScope, composer, intValue);
            default:
                return BookingItemComposables.fareFooterItem(this.$isEscoltaAvailable, this.$showEscoltaPopup$delegate, this.$showEscoltaPopupTicket$delegate, this.$showEscoltaPopupAction$delegate, this.$listState, lazyItemScope, composer, intValue);
        }
    }
}
