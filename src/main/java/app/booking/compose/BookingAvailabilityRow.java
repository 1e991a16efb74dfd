/*
 * Draws one entry of a horizontal lazy row of booking availability items, invoked by the row with
 * the item scope, index, composer and change flags. Each entry is a summary card sized from the
 * given modifier to part of the row's width, with a click action remembered per item, and the
 * index decides whether a 20 dp horizontal gap is added after it.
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

public final class BookingAvailabilityRow implements Function4 {
    /**
     * Index of the final entry, supplied by the caller and compared with the current index; if it
     * is 2, gaps follow indexes 0 and 1 only.
     */
    public final int $lastIndex;

    public final List items;
    public final Modifier modifier;
    public final Function1 onItemClick;

    public BookingAvailabilityRow(List list, Modifier modifier, Function1 function1, int i) {
        this.items = list;
        this.modifier = modifier;
        this.onItemClick = function1;
        this.$lastIndex = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        invoke((LazyItemScope)obj, ((Number)obj2).intValue(), (Composer)obj3, ((Number)obj4).intValue());
        return Unit.INSTANCE;
    }

    @Composable
    public final void invoke(LazyItemScope lazyItemScope, int i, Composer composer, int i2) {
        int dirty;
        if ((i2 & 6) == 0) {
            dirty = (composer.changed(lazyItemScope) ? 4 : 2) | i2;
        } else {
            dirty = i2;
        }
        if ((i2 & 48) == 0) {
            dirty |= composer.changed(i) ? 32 : 16;
        }
        
        if (composer.shouldExecute((dirty & 146) != 146, dirty & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(2039820996, dirty, -1, "androidx.compose.foundation.lazy.itemsIndexed.<anonymous> (LazyDsl.kt:214)");
            }
            BookingAvailabilityItem item = (BookingAvailabilityItem)this.items.get(i);
            composer.startReplaceGroup(2016380023);
            // Keying the group on the item keeps its remembered click action attached to that item
            // if entries are reordered.
            composer.startMovableGroup(-766239476, item);
            // fillParentMaxWidth with 0.9 sizes each card to 90% of the lazy row's own width
            // rather than to its content.
            Modifier fillParentMaxWidth = lazyItemScope.fillParentMaxWidth(this.modifier, 0.9f);
            
            Function1 function1 = this.onItemClick;
            boolean invalid = composer.changed(function1);
            invalid |= composer.changedInstance(item);
            Object v = composer.rememberedValue();
            // Rebuilt when onItemClick or the item instance changes, or on first composition while
            // the slot is still empty, so a click reports the item currently shown.
            if (invalid || v == Composer.Companion.getEmpty()) {
                v = new BookingItemClickAction(function1, item, 2);
                composer.updateRememberedValue(v);
            }
            BookingCardComponents.BookingFeatureSummaryItem(ModifierComponents.scaleModifier(fillParentMaxWidth, 0.98f, (Function0)v), item, true, composer, 384, 0);
            // Spacing only between items, not after the last one.
            if (i < this.$lastIndex) {
                // Each branch opens a group with its own key, so when an entry becomes or stops
                // being the last one, the spacer's slot is replaced instead of being read as the
                // other branch.
                composer.startReplaceGroup(-766214156);
                SpacerKt.Spacer(SizeKt.width_3ABfNKs(Modifier.Companion, Dp.constructor_impl(20)), composer, 6);
            } else {
                composer.startReplaceGroup(1999240246);
            }
            composer.endReplaceGroup();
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
