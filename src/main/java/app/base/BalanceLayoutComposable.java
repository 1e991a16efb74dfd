/*
 * Re-runs one of two balance layout composables with the callbacks, list and changed flags
 * captured at construction, choosing by the what field: 0 draws BalanceLayout and any other value
 * draws BalanceListLayout. The Composer comes in as the first argument. The second Integer is
 * unboxed but not used, so each call depends only on state fixed when the object was built.
 */
package app.base;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class BalanceLayoutComposable implements Function2 {
    /**
     * Changed-flags bitmask captured at construction; invoke ORs in bit 0 and passes the result
     * through updateChangedFlags before every call.
     */
    public final int changedFlags;
    public final Function0 function0;
    public final Function1 function1;
    public final List list;
    public final int what;

    public BalanceLayoutComposable(Function0 function0, Function1 function1, List list, int i, int i2) {
        this.what = i2;
        this.function0 = function0;
        this.function1 = function1;
        this.list = list;
        this.changedFlags = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        int i = this.what;
        Function0 function0 = this.function0;
        Function1 function1 = this.function1;
        List list = this.list;
        int i2 = 0;
        int i3 = this.changedFlags;
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        switch (i) {
            case 0:
                int i4 = i3 | 1;
                i2 = RecomposeScopeImplKt.updateChangedFlags(i4);
                Unit unit = Unit.INSTANCE;
                BalanceLayoutComposables.BalanceLayout(function0, function1, list, composer, i2);
                return unit;
            default:
                int i5 = i3 | 1;
                i2 = RecomposeScopeImplKt.updateChangedFlags(i5);
                Unit unit2 = Unit.INSTANCE;
                BalanceListLayoutKt.BalanceListLayout(function0, function1, list, composer, i2);
                return unit2;
        }
    }
}
