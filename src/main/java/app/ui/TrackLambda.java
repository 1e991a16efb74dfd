/*
 * Re-enters the Track composable of a captured TermsBinding during recomposition. Construction
 * captures the modifier, swipe state, a float, an enabled flag, a long value, a Function3 content
 * and the changed and flags values; invoke passes them with the received composer to
 * owner.Track_FHprtrg, setting bit 0 of the changed flags through updateChangedFlags and leaving
 * flags unchanged. The Integer argument is only unboxed.
 */
package app.ui;

import androidx.compose.material.SwipeableState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class TrackLambda implements Function2 {
    public final TermsBinding owner;
    public final Modifier modifier;
    public final SwipeableState swipeState;
    public final float value;
    public final boolean enabled;
    public final long color;
    public final Function3 content;
    public final int changed;
    public final int flags;

    public TrackLambda(TermsBinding termsBinding, Modifier modifier, SwipeableState swipeableState, float f, boolean z, long j, Function3 function3, int i, int i2) {
        this.owner = termsBinding;
        this.modifier = modifier;
        this.swipeState = swipeableState;
        this.value = f;
        this.enabled = z;
        this.color = j;
        this.content = function3;
        this.changed = i;
        this.flags = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // ORing in 1 turns changed 6 into 7 before updateChangedFlags runs.
        int iUpdateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        this.owner.Track_FHprtrg(this.modifier, this.swipeState, this.value, this.enabled, this.color, this.content, composer, iUpdateChangedFlags, this.flags);
        return Unit.INSTANCE;
    }
}
