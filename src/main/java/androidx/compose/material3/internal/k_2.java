/*
 * Restart lambdas for composables that take a boolean and a Function2 content argument. invoke
 * gets the Composer and a boxed Integer, and the case number picks which composable to re-run with
 * the captured boolean, content and two int values. Case 0 passes everything to a static helper,
 * and the other cases rebuild the changed flags themselves before calling.
 */
package androidx.compose.material3.internal;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import i7.a_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import theme.AppThemeKt;

public final class k_2 implements Function2 {
    public final int a;
    public final boolean b;
    public final Function2 c;
    public final int d;
    public final int e;

    /**
     * The case number is the last parameter (i3) yet is stored in a, while i and i2 fill d and e.
     */
    public k_2(boolean z, Function2 function2, int i, int i2, int i3) {
        this.a = i3;
        this.b = z;
        this.c = function2;
        this.d = i;
        this.e = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // a selects which composable restart lambda runs
        switch (this.a) {
            case 0:
                int intValue = ((Integer) obj2).intValue();
                // This is the only branch that passes on the Integer value from the runtime; the
                // rest read it and discard it.
                return BackHandler_androidKt.a(this.b, this.c, this.d, this.e, (Composer) obj, intValue);
            case 1:
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                // For example, d = 0 becomes 1 after the OR, and that result goes through
                // updateChangedFlags before the call; e is passed unchanged.
                int iUpdateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.d | 1);
                f.s_2.PredictiveBackHandler(this.b, this.c, composer, iUpdateChangedFlags, this.e);
                return Unit.INSTANCE;
            case 2:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).intValue();
                int iUpdateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.d | 1);
                a_2.PredictiveBackHandler(this.b, this.c, composer2, iUpdateChangedFlags2, this.e);
                return Unit.INSTANCE;
            case 3:
                Composer composer3 = (Composer) obj;
                ((Integer) obj2).intValue();
                int iUpdateChangedFlags3 = RecomposeScopeImplKt.updateChangedFlags(this.d | 1);
                AppThemeKt.TextTheme(this.b, this.c, composer3, iUpdateChangedFlags3, this.e);
                return Unit.INSTANCE;
            // Case 4 and any number above 4 or below 0 reach MainTheme.
            default:
                Composer composer4 = (Composer) obj;
                ((Integer) obj2).intValue();
                int iUpdateChangedFlags4 = RecomposeScopeImplKt.updateChangedFlags(this.d | 1);
                AppThemeKt.MainTheme(this.b, this.c, composer4, iUpdateChangedFlags4, this.e);
                return Unit.INSTANCE;
        }
    }
}
