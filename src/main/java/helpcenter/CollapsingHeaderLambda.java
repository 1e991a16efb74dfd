/*
 * Calls ArticleSearchComposables.CollapsingHeader again with every argument captured at
 * construction, so the header can be redrawn later from a composer alone. Only the two
 * changed-flag words are rewritten before the call; the defaults mask and all header inputs pass
 * through untouched.
 */
package helpcenter;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class CollapsingHeaderLambda implements Function2 {
    public final String title;
    public final String subtitle;
    public final String caption;
    public final float fraction;
    public final boolean enabled;
    public final String label;
    public final boolean expanded;
    public final boolean visible;
    public final Function1 onFirstChange;
    public final Function1 onSecondChange;
    public final Function0 onClick;
    /**
     * Bit masks in the Compose calling convention, kept from the original call and reused on each
     * redraw rather than recomputed.
     */
    public final int changed;
    public final int changedHigh;
    public final int defaults;

    public CollapsingHeaderLambda(String title, String subtitle, String caption, float fraction, boolean enabled, String label, boolean expanded, boolean visible, Function1 onFirstChange, Function1 onSecondChange, Function0 onClick, int changed, int changedHigh, int defaults) {
        this.title = title;
        this.subtitle = subtitle;
        this.caption = caption;
        this.fraction = fraction;
        this.enabled = enabled;
        this.label = label;
        this.expanded = expanded;
        this.visible = visible;
        this.onFirstChange = onFirstChange;
        this.onSecondChange = onSecondChange;
        this.onClick = onClick;
        this.changed = changed;
        this.changedHigh = changedHigh;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object composerValue, Object changedValue) {
        Composer composer = (Composer) composerValue;
        ((Integer) changedValue).intValue();
        // Setting bit 0 marks the redraw as forced for the Compose runtime; for example, stored
        // changed 6 becomes 7 before updateChangedFlags runs.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        // Only the first word gets bit 0 set; the high word, for example 0, goes through
        // updateChangedFlags without it.
        int updateChangedFlagsHigh = RecomposeScopeImplKt.updateChangedFlags(this.changedHigh);
        ArticleSearchComposables.CollapsingHeader(this.title, this.subtitle, this.caption, this.fraction, this.enabled, this.label, this.expanded, this.visible, this.onFirstChange, this.onSecondChange, this.onClick, composer, updateChangedFlags, updateChangedFlagsHigh, this.defaults);
        return Unit.INSTANCE;
    }
}
