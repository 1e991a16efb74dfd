/*
 * Adapts a captured List into a three-argument content lambda. Compose supplies a receiver, a
 * Composer and boxed int flags, and the variant decides which of ten list builders gets the list
 * plus those values. Most variants expect a LazyItemScope receiver, but variant 8 expects a
 * ColumnScope and variant 5 a Modifier, so the variant must match the slot the lambda is installed
 * in. The builder's return value is passed straight back.
 */
package app.compose;

import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import app.booking.compose.BookingAvailabilityComposables;
import app.booking.compose.BookingListComposables;
import app.compose2.DetailsContent;
import app.effects.ItemCardContent;
import app.magazine.FooterContent;
import booking.BookingCards;
import app.carequity.CarEquityFaqScreenKt;
import app.modifiers.ModifierComponents;
import app.consortium.ConsortiumFaqScreenKt;

import java.util.List;

import kotlin.jvm.functions.Function3;

/** Item content callback that passes the captured list to the composable chosen by {@code variant}. */
public final class ListItemScopeLambda
implements Function3 {
    /**
     * Captured at construction and handed to the builder on every invocation without a copy here,
     * so the builder sees whatever the list holds at call time.
     */
    public final List items;
    public final int variant;

    public ListItemScopeLambda(List items, int variant) {
        this.variant = variant;
        this.items = items;
    }

    @Override
    public final Object invoke(Object scopeArg, Object composerArg, Object flagsArg) {
        // Variant 0 falls out of its empty case to FuelScreens.listItem after the switch. Variants
        // 1 to 8 have their own branches. Any other value, such as 9 or -2, goes to
        // FooterContent.listItem.
        switch (this.variant) {
            default: {
                LazyItemScope lazyItemScope = (LazyItemScope)scopeArg;
                Composer composer = (Composer)composerArg;
                int flags = (Integer)flagsArg;
                List list = this.items;
                return FooterContent.listItem(list, lazyItemScope, composer, flags);
            }
            case 8: {
                // The receiver here is a ColumnScope, not a LazyItemScope, so this variant fits a
                // Column content slot; a lazy-list receiver would throw ClassCastException on this
                // cast.
                ColumnScope columnScope = (ColumnScope)scopeArg;
                Composer composer = (Composer)composerArg;
                int flags = (Integer)flagsArg;
                List list = this.items;
                return BookingCards.listColumn(list, columnScope, composer, flags);
            }
            case 7: {
                LazyItemScope lazyItemScope = (LazyItemScope)scopeArg;
                Composer composer = (Composer)composerArg;
                int flags = (Integer)flagsArg;
                List list = this.items;
                return BookingListComposables.listItem(list, lazyItemScope, composer, flags);
            }
            case 6: {
                LazyItemScope lazyItemScope = (LazyItemScope)scopeArg;
                Composer composer = (Composer)composerArg;
                int flags = (Integer)flagsArg;
                List list = this.items;
                return BookingAvailabilityComposables.listItem(list, lazyItemScope, composer, flags);
            }
            case 5: {
                // In this variant the first argument is a Modifier rather than a scope, and
                // ModifierComponents.listContent receives it after the list.
                Modifier modifier = (Modifier)scopeArg;
                Composer composer = (Composer)composerArg;
                int flags = (Integer)flagsArg;
                List list = this.items;
                return ModifierComponents.listContent(list, modifier, composer, flags);
            }
            case 4: {
                LazyItemScope lazyItemScope = (LazyItemScope)scopeArg;
                Composer composer = (Composer)composerArg;
                int flags = (Integer)flagsArg;
                List list = this.items;
                return CarEquityFaqScreenKt.listItem(list, lazyItemScope, composer, flags);
            }
            case 3: {
                LazyItemScope lazyItemScope = (LazyItemScope)scopeArg;
                Composer composer = (Composer)composerArg;
                int flags = (Integer)flagsArg;
                List list = this.items;
                return ConsortiumFaqScreenKt.listItem(list, lazyItemScope, composer, flags);
            }
            case 2: {
                LazyItemScope lazyItemScope = (LazyItemScope)scopeArg;
                Composer composer = (Composer)composerArg;
                int flags = (Integer)flagsArg;
                List list = this.items;
                return DetailsContent.listItem(list, lazyItemScope, composer, flags);
            }
            case 1: {
                LazyItemScope lazyItemScope = (LazyItemScope)scopeArg;
                Composer composer = (Composer)composerArg;
                int flags = (Integer)flagsArg;
                List list = this.items;
                return ItemCardContent.listItem(list, lazyItemScope, composer, flags);
            }
            case 0: 
        }
        // Reached only for variant 0, because every other value returns from inside the switch.
        LazyItemScope lazyItemScope = (LazyItemScope)scopeArg;
        Composer composer = (Composer)composerArg;
        int flags = (Integer)flagsArg;
        List list = this.items;
        return FuelScreens.listItem(list, lazyItemScope, composer, flags);
    }
}
