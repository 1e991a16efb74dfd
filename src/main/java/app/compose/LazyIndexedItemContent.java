/*
 * Renders one row of an indexed lazy list. For the position Compose passes, it reads that
 * SubmenuDashboard from the captured list and shows it with ItemSubMenuDashboard and a remembered
 * click object, then adds a 10dp spacer below. The four-argument invoke unboxes the generic call,
 * and the typed invoke tracks changes so an unchanged row can be skipped.
 */
package app.compose;

import app.ui.SubMenuComposables;

import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.layout.SpacerKt;
import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composable;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.unit.Dp;

import br.com.dormerix.zonaazul.model.SubmenuDashboard;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;

/**
 * Item content for an indexed lazy list of submenu entries, each followed by a 10dp spacer.
 */
public final class LazyIndexedItemContent implements Function4 {
    public final List items;
    public final Function1 onItemClick;

    public LazyIndexedItemContent(List items, Function1 onItemClick) {
        this.items = items;
        this.onItemClick = onItemClick;
    }

    /**
     * Unboxes index and changed through Number, so any numeric box is accepted, and returns Unit
     * once the row is drawn.
     */
    @Override
    public final Object invoke(Object childScope, Object index, Object composer, Object changed) {
        invoke((LazyItemScope) childScope, ((Number) index).intValue(), (Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }

    @Composable
    public final void invoke(LazyItemScope scope, int index, Composer composer, int changed) {
        // When the caller left the scope's bits at 0, the composer compares the scope and sets 4
        // if it changed or 2 if it is the same; the index is checked likewise with 32 or 16. For
        // example, changed 0 with both values unchanged gives 2 | 16 = 18.
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (composer.changed(scope) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 48) == 0) {
            dirty |= composer.changed(index) ? 32 : 16;
        }
        // The row may be skipped only when dirty & 147 equals 146: both values unchanged, bit 0
        // clear and bit 7 set by the caller. With dirty 18, 18 & 147 = 18, so the body runs.
        if (composer.shouldExecute((dirty & 147) != 146, dirty & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(2039820996, dirty, -1, "androidx.compose.foundation.lazy.itemsIndexed.<anonymous> (LazyDsl.kt:214)");
            }
            // List.get throws if index falls outside the captured list.
            SubmenuDashboard dashboard = (SubmenuDashboard) this.items.get(index);
            composer.startReplaceGroup(-1161580929);
            Function1 onItemClick = this.onItemClick;
            // The click object is rebuilt only when the callback or the entry instance changed, or
            // when the slot is still empty on first composition. Otherwise the stored instance is
            // reused, so ItemSubMenuDashboard receives the same callback object.
            boolean zChangedInstance = composer.changed(onItemClick) | composer.changedInstance(dashboard);
            Object objRememberedValue = composer.rememberedValue();
            if (zChangedInstance || objRememberedValue == Composer.Companion.getEmpty()) {
                objRememberedValue = new ClickAction(0, onItemClick, dashboard);
                composer.updateRememberedValue(objRememberedValue);
            }
            SubMenuComposables.ItemSubMenuDashboard(dashboard, (Function0) objRememberedValue, composer, 0, 0);
            SpacerKt.Spacer(SizeKt.height_3ABfNKs(Modifier.Companion, Dp.constructor_impl(10)), composer, 6);
            // Closes the group opened by startReplaceGroup above, before the trace ends.
            composer.endReplaceGroup();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
            return;
        }
        // Taken only when shouldExecute returned false.
        composer.skipToGroupEnd();
    }
}
