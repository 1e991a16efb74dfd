/*
 * Content lambda for an indexed lazy list item. It works out which of its parameters changed,
 * skips the item when nothing relevant changed, and otherwise reads the item at the given index
 * and emits an empty replace group inside optional tracing.
 */
package app.ui;

import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composable;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function4;

public final class ItemsIndexedContent implements Function4 {
    public final List items;

    public ItemsIndexedContent(List list) {
        this.items = list;
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3, Object p4) {
        // Unboxes the index and flags, then delegates to the typed overload below.
        invoke((LazyItemScope) p1, ((Number) p2).intValue(), (Composer) p3, ((Number) p4).intValue());
        return Unit.INSTANCE;
    }

    @Composable
    public final void invoke(LazyItemScope lazyItemScope, int index, Composer composer, int changed) {
        int dirty;
        // Bits in mask 6 describe the scope. When the caller gave none, the scope is compared: 4
        // means it changed and 2 means it did not.
        if ((changed & 6) == 0) {
            dirty = changed | (composer.changed((Object) lazyItemScope) ? 4 : 2);
        } else {
            dirty = changed;
        }
        // Bits in mask 48 describe the index in the same way: 32 means it changed and 16 means it
        // did not.
        if ((dirty & 48) == 0) {
            dirty |= composer.changed(index) ? 32 : 16;
        }
        // Mask 147 is 128+16+2+1. For example, with changed set to 128 and the scope and index
        // unchanged, dirty is 146. Work is then skipped unless the lowest bit forces it.
        if (composer.shouldExecute((dirty & 147) != 146, dirty & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(2039820996, dirty, -1, "androidx.compose.foundation.lazy.itemsIndexed.<anonymous> (LazyDsl.kt:214)");
            }
            List list = this.items;
            // The result is discarded, but an index outside the list still throws here.
            list.get(index);
            // The start and end calls must stay paired with the same key so that the group
            // structure remains balanced.
            composer.startReplaceGroup(-249312436);
            composer.endReplaceGroup();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
                return;
            }
            return;
        }
        composer.skipToGroupEnd();
    }
}
