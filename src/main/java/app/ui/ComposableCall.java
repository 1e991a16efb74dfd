/*
 * Re-enters one of four composables that share a modifier, two long values and three loosely typed
 * arguments, chosen by kind. Each of the four constructors sets a fixed kind and stores its
 * arguments in the shared fields, and invoke casts them back to the types that constructor stored,
 * so the casts hold only for instances built through these constructors. Kind 0 calls
 * ToolBarKt.ProgressBarLabel_jB83MbM after setting bit 0 of the changed flags, then returns Unit.
 * Kinds 1, 2 and 3 forward the raw changed and flags values, the composer and the received int to
 * a library function and return whatever it returns.
 */
package app.ui;

import androidx.compose.foundation.layout.WindowInsets;
import androidx.compose.material3.NavigationRailKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import io.intercom.android.sdk.m5.components.PoweredByBadgeKt;
import io.intercom.android.sdk.models.PoweredBy;
import io.intercom.android.sdk.ui.component.BoxedTextLayoutKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class ComposableCall implements Function2 {
    /**
     * Holds an Integer for kind 0, a Function3 for kinds 1 and 3, and a PoweredByIconType for kind
     * 2.
     */
    public final Object firstArg;
    public final int changed;
    public final int flags;
    /**
     * Holds an Integer for kind 0, WindowInsets for kind 1, a Function0 for kind 2 and a Function3
     * for kind 3.
     */
    public final Object secondArg;
    public final long firstColor;
    public final Modifier modifier;
    /**
     * Holds a String for kinds 0, 2 and 3 and a Function3 for kind 1.
     */
    public final Object thirdArg;
    public final int kind;
    public final long secondColor;

    public ComposableCall(Modifier modifier, long j, long j5, Function3 function3, WindowInsets windowInsets, Function3 function32, int i2, int i5) {
        this.kind = 1;
        this.modifier = modifier;
        this.firstColor = j;
        this.secondColor = j5;
        this.firstArg = function3;
        this.secondArg = windowInsets;
        this.thirdArg = function32;
        this.changed = i2;
        this.flags = i5;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        Composer composer = (Composer) obj;
        // Kind 0 ignores this value, while kinds 1 to 3 pass it on as their last argument.
        int iIntValue = ((Integer) obj2).intValue();
        switch (i) {
            case 0:
                Integer num = (Integer) this.firstArg;
                Integer num2 = (Integer) this.secondArg;
                String str = (String) this.thirdArg;
                int iUpdateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                ToolBarKt.ProgressBarLabel_jB83MbM(this.modifier, num, num2, this.firstColor, this.secondColor, str, composer, iUpdateChangedFlags, this.flags);
                return Unit.INSTANCE;
            case 1:
                Function3 function3 = (Function3) this.firstArg;
                WindowInsets windowInsets = (WindowInsets) this.secondArg;
                Function3 function32 = (Function3) this.thirdArg;
                return NavigationRailKt.g(this.modifier, this.firstColor, this.secondColor, function3, windowInsets, function32, this.changed, this.flags, composer, iIntValue);
            case 2:
                String str2 = (String) this.thirdArg;
                PoweredBy.PoweredByIconType poweredByIconType = (PoweredBy.PoweredByIconType) this.firstArg;
                Function0 function0 = (Function0) this.secondArg;
                return PoweredByBadgeKt.b(str2, poweredByIconType, function0, this.modifier, this.firstColor, this.secondColor, this.changed, this.flags, composer, iIntValue);
            default:
                String str3 = (String) this.thirdArg;
                return BoxedTextLayoutKt.a(this.modifier, str3, this.firstColor, this.secondColor, (Function3) this.firstArg, (Function3) this.secondArg, this.changed, this.flags, composer, iIntValue);
        }
    }



    /**
     * Kind 0: the two Integers go to firstArg and secondArg, the String to thirdArg.
     */
    public ComposableCall(Modifier modifier, Integer num, Integer num2, long j, long j5, String str, int i2, int i5) {
        this.kind = 0;
        this.modifier = modifier;
        this.firstArg = num;
        this.secondArg = num2;
        this.firstColor = j;
        this.secondColor = j5;
        this.thirdArg = str;
        this.changed = i2;
        this.flags = i5;
    }

    public ComposableCall(Modifier modifier, String str, long j, long j5, Function3 function3, Function3 function32, int i2, int i5) {
        this.kind = 3;
        this.modifier = modifier;
        this.thirdArg = str;
        this.firstColor = j;
        this.secondColor = j5;
        this.firstArg = function3;
        this.secondArg = function32;
        this.changed = i2;
        this.flags = i5;
    }

    /**
     * Kind 2 takes the String first but stores it in thirdArg, so invoke reads it from there.
     */
    public ComposableCall(String str, PoweredBy.PoweredByIconType poweredByIconType, Function0 function0, Modifier modifier, long j, long j5, int i2, int i5) {
        this.kind = 2;
        this.thirdArg = str;
        this.firstArg = poweredByIconType;
        this.secondArg = function0;
        this.modifier = modifier;
        this.firstColor = j;
        this.secondColor = j5;
        this.changed = i2;
        this.flags = i5;
    }
}
