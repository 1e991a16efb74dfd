/*
 * Replays one of two composables from a Composer and an int. Type 0 draws a horizontal pager
 * indicator from a PagerState, two long values and a Function0, merging the saved changed flags
 * first. Any other type passes two Strings, the longs and the raw flags to AvatarIconKt.c and
 * returns that call's result.
 */
package app.ui;

import androidx.compose.foundation.pager.PagerState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import io.intercom.android.sdk.m5.components.avatar.AvatarIconKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class PagerIndicatorOrAvatarContent implements Function2 {
    public final int type;
    public final Modifier modifier;
    /**
     * Holds a PagerState for type 0 and a String otherwise.
     */
    public final Object first;
    public final long firstLong;
    public final long secondLong;
    /**
     * Holds a Function0 for type 0 and a String otherwise. A mismatch with type fails the cast in
     * invoke.
     */
    public final Object second;
    public final int changed;
    public final int defaults;

    public PagerIndicatorOrAvatarContent(Modifier modifier, Object first, long firstLong, long secondLong, Object second, int changed, int defaults, int type) {
        this.type = type;
        this.modifier = modifier;
        this.first = first;
        this.firstLong = firstLong;
        this.secondLong = secondLong;
        this.second = second;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (this.type) {
            case 0:
                PagerState pagerState = (PagerState) this.first;
                Function0 function0 = (Function0) this.second;
                Composer composer = (Composer) p1;
                ((Number) p2).intValue();
                // Only this case merges the flags here. The other case forwards changed and the
                // second argument separately.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                ToolBarKt.HorizonalPagerIndicator_t6yy7ic(this.modifier, pagerState, this.firstLong, this.secondLong, function0, composer, updateChangedFlags, this.defaults);
                return Unit.INSTANCE;
            default:
                String str = (String) this.first;
                String str2 = (String) this.second;
                // Returns the callee's result directly rather than Unit.
                return AvatarIconKt.c(this.modifier, str, this.firstLong, this.secondLong, str2, this.changed, this.defaults, (Composer) p1, ((Number) p2).intValue());
        }
    }
}
