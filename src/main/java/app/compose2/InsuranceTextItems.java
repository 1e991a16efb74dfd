/*
 * Draws each string of a captured list as a footer note inside an indexed lazy list. The generic
 * invoke unboxes the index and flags and hands off to the typed composable, which reads the entry
 * and renders it within its own replace group.
 */
package app.compose2;

import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.layout.SpacerKt;
import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.material.TextKt;
import androidx.compose.runtime.Composable;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.unit.Dp;
import androidx.compose.ui.unit.TextUnitKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function4;

import theme.AppTheme;

public final class InsuranceTextItems implements Function4 {
    /**
     * The list is not copied: it is read at the index supplied on every composition, so an index
     * at or past its size throws.
     */
    public final List items;

    public InsuranceTextItems(List list) {
        this.items = list;
    }

    @Override // kotlin.jvm.functions.Function4
    public final Object invoke(Object scopeObj, Object indexObj, Object composerObj, Object changedObj) {
        invoke((LazyItemScope) scopeObj, ((Number) indexObj).intValue(), (Composer) composerObj, ((Number) changedObj).intValue());
        return Unit.INSTANCE;
    }

    @Composable
    public final void invoke(LazyItemScope lazyItemScope, int index, Composer composer, int changed) {
        // Compose change flags: mark which parameters changed since the last composition
        int dirty = changed;
        // Clear bits here mean the caller did not report whether the scope changed, so the
        // composer checks and dirty records the result.
        if ((changed & 6) == 0) {
            dirty |= composer.changed(lazyItemScope) ? 4 : 2;
        }
        if ((changed & 48) == 0) {
            dirty |= composer.changed(index) ? 32 : 16;
        }
        if (composer.shouldExecute((dirty & 147) != 146, dirty & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(2039820996, dirty, -1, "androidx.compose.foundation.lazy.itemsIndexed.<anonymous> (LazyDsl.kt:214)");
            }
            // A non-String element fails this cast.
            String str = (String) items.get(index);
            composer.startReplaceGroup(-2081134655);
            InsuranceListItems.footerNoteItem(str, composer, 0);
            composer.endReplaceGroup();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
            return;
        }
        // Reached when shouldExecute declines; the footer note composed last time stays in place.
        composer.skipToGroupEnd();
    }
}
