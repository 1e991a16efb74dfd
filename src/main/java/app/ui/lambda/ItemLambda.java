/*
 * Captures the arguments of two BonusComponents composables that share one parameter list and
 * replays them with a Composer when invoked. Kind 0 draws BonusItem and any other kind draws
 * MonthKeyboard.
 */
package app.ui.lambda;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ItemLambda implements Function2 {
    public final int kind;
    public final Modifier modifier;
    /**
     * A nullable boxed value, forwarded as is; null is passed on, not replaced.
     */
    public final Integer selected;
    public final boolean enabled;
    public final Function1 onSelect;
    /**
     * Changed flags. Bit 0 is set before updateChangedFlags, so the target is told to recompose.
     */
    public final int flags;
    /**
     * Passed unchanged as the target's last argument.
     */
    public final int extraFlags;

    /**
     * kind is the last parameter even though it is the first field, so callers must pass it at the
     * end.
     */
    public ItemLambda(Modifier modifier, Integer selected, boolean enabled, Function1 onSelect, int flags, int extraFlags, int kind) {
        this.kind = kind;
        this.modifier = modifier;
        this.selected = selected;
        this.enabled = enabled;
        this.onSelect = onSelect;
        this.flags = flags;
        this.extraFlags = extraFlags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0: {
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                BonusComponents.BonusItem(this.modifier, this.selected, this.enabled, this.onSelect, composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1), this.extraFlags);
                return Unit.INSTANCE;
            }
            default: {
                Composer $composer = (Composer) obj;
                ((Integer) obj2).intValue();
                BonusComponents.MonthKeyboard(this.modifier, this.selected, this.enabled, this.onSelect, $composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1), this.extraFlags);
                return Unit.INSTANCE;
            }
        }
    }
}
