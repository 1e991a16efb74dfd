/*
 * Holds restart lambdas for composables that take a boolean and a Function0. The runtime calls
 * invoke with a Composer and a boxed Integer, and the chosen branch re-calls its composable with
 * the captured boolean, callback and two int values.
 */
package androidx.compose.material3.internal;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import previews.ScreenPreviews;

public final class j_2 implements Function2 {
    public final int a;
    public final boolean b;
    public final Function0 c;
    public final int d;
    public final int e;

    /**
     * The case number comes third (i3) but fills field a, while i and i2 become d and e, so
     * callers must keep this order.
     */
    public j_2(int i, int i2, int i3, Function0 function0, boolean z) {
        this.a = i3;
        this.b = z;
        this.c = function0;
        this.d = i;
        this.e = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // a selects which composable restart lambda runs
        switch (this.a) {
            case 0:
                // Only case 0 uses the Integer it receives; the other cases unbox it and drop the
                // value.
                int iIntValue = ((Integer) obj2).intValue();
                return BackHandler_androidKt.b(this.b, this.c, this.d, this.e, (Composer) obj, iIntValue);
            case 1:
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                // OR-ing 1 sets the lowest bit of the captured flags before updateChangedFlags
                // rewrites them, so d = 6 becomes 7 first. Field e is passed through unchanged as
                // the last int.
                int iUpdateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.d | 1);
                f.f_2.BackHandler(this.b, this.c, composer, iUpdateChangedFlags, this.e);
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).intValue();
                int iUpdateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.d | 1);
                ScreenPreviews.ZulFormContent(this.b, this.c, composer2, iUpdateChangedFlags2, this.e);
                return Unit.INSTANCE;
        }
    }
}
