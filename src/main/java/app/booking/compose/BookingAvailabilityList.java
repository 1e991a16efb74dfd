/*
 * Draws one entry of a vertical lazy list of booking availability items. The lazy list calls it
 * with the item scope, an index into items, the composer and change flags. Each entry is a summary
 * card, wrapped by scaleModifier with 0.98 and a click action bound to that item and onItemClick.
 * A 20 dp vertical gap follows every entry, the last one included.
 */
package app.booking.compose;

import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.layout.SpacerKt;
import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composable;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.unit.Dp;

import app.booking.components.BookingCardComponents;
import app.modifiers.ModifierComponents;

import br.com.dormerix.zonaazul.model.booking.BookingAvailabilityItem;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;

public final class BookingAvailabilityList implements Function4 {

    public final List items;
    public final Function1 onItemClick;

    public BookingAvailabilityList(List list, Function1 function1) {
        this.items = list;
        this.onItemClick = function1;
    }


    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        invoke((LazyItemScope)obj, ((Number)obj2).intValue(), (Composer)obj3, ((Number)obj4).intValue());
        return Unit.INSTANCE;
    }

    @Composable
    public final void invoke(LazyItemScope lazyItemScope, int i, Composer composer, int i2) {
        int dirty;
        // Bits 2 and 4 record an unchanged or changed scope, and 16 and 32 do the same for the
        // index; composer.changed is asked only when the caller left that pair of bits at zero.
        if ((i2 & 6) == 0) {
            dirty = (composer.changed(lazyItemScope) ? 4 : 2) | i2;
        } else {
            dirty = i2;
        }
        if ((i2 & 48) == 0) {
            dirty |= composer.changed(i) ? 32 : 16;
        }
        
        // Skipping needs all of 2, 16 and 128 set in dirty, and 128 can only come from i2. For
        // example, i2 = 0 with an unchanged scope and a new index gives dirty = 2 | 32 = 34, and
        // 34 & 146 = 2, so the entry is drawn.
        if (composer.shouldExecute((dirty & 146) != 146, dirty & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(2039820996, dirty, -1, "androidx.compose.foundation.lazy.itemsIndexed.<anonymous> (LazyDsl.kt:214)");
            }
            // Every index passed in must be below items.size(), or List.get throws.
            BookingAvailabilityItem item = (BookingAvailabilityItem)this.items.get(i);
            composer.startReplaceGroup(212256959);
            // Keying the group on the item lets its remembered click action move with that item if
            // the list is reordered.
            composer.startMovableGroup(1530867652, item);
            Modifier.Companion it = Modifier.Companion;
            
            boolean invalid = composer.changedInstance(item);
            Function1 function1 = this.onItemClick;
            invalid |= composer.changed(function1);
            Object v = composer.rememberedValue();
            // The action is rebuilt when the item instance or the callback changes, or on first
            // composition while the slot is still empty; otherwise a click could report an item
            // from an earlier composition.
            if (invalid || v == Composer.Companion.getEmpty()) {
                v = new BookingItemClickAction(item, function1);
                composer.updateRememberedValue(v);
            }
            BookingCardComponents.BookingFeatureSummaryItem(ModifierComponents.scaleModifier(it, 0.98f, (Function0)v), item, false, composer, 0, 4);
            SpacerKt.Spacer(SizeKt.height_3ABfNKs(it, Dp.constructor_impl(20)), composer, 6);
            composer.endMovableGroup();
            composer.endReplaceGroup();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
    }
}
