/*
 * Renders each string of a captured list as a bullet point inside an indexed lazy list. The
 * generic invoke unboxes its arguments and forwards them to the typed composable, which does the
 * work.
 */
package app.compose2;

import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.layout.SpacerKt;
import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composable;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.unit.Dp;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function4;

public final class InsuranceBulletPointItems implements Function4 {
    /**
     * Entries are cast to String on read, so each element reached by an index must be a String, or
     * the cast throws.
     */
    public final List items;

    public InsuranceBulletPointItems(List list) {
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
        // When the caller's flags leave these bits clear, the composer is asked whether the scope
        // changed, and dirty records the answer.
        if ((changed & 6) == 0) {
            dirty |= composer.changed(lazyItemScope) ? 4 : 2;
        }
        if ((changed & 48) == 0) {
            dirty |= composer.changed(index) ? 32 : 16;
        }
        // Trace events bracket the item only while a trace is recording, so there is no tracing
        // cost otherwise.
        if (composer.shouldExecute((dirty & 147) != 146, dirty & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(2039820996, dirty, -1, "androidx.compose.foundation.lazy.itemsIndexed.<anonymous> (LazyDsl.kt:214)");
            }
            String str = (String) items.get(index);
            composer.startReplaceGroup(-1927366033);
            InsuranceListItems.bulletPointItem(str, composer, 0);
            composer.endReplaceGroup();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
            return;
        }
        composer.skipToGroupEnd();
    }
}
