/*
 * Captures three strings, a string callback and Compose's changed and default words. On invocation
 * with a Composer and an int it calls BottomSheetDelete for variant 0, or ComplementBottomSheet
 * for any other variant, again with those values. Both targets receive the strings in the captured
 * order and the callback unchanged.
 */
package app.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import parking.monthly.ui.BookingBottomSheets;

public final class SheetActionLambda implements Function2 {

    /* Selects which composable is invoked again. */
    public final int variant;

    public final String firstText;

    public final String secondText;

    public final String thirdText;

    public final Function1 onAction;

    public final int changed;

    public final int defaults;

    /**
     * The variant is the last argument, and the callback's parameter type says it receives a
     * String.
     */
    public SheetActionLambda(String str, String str2, String str3, Function1<? super String, Unit> function1, int i, int i2, int i3) {
        this.variant = i3;
        this.firstText = str;
        this.secondText = str2;
        this.thirdText = str3;
        this.onAction = function1;
        this.changed = i;
        this.defaults = i2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // The captured values are read once before the switch, and both branches then share them.
        int i = this.variant;
        String str = this.secondText;
        String str2 = this.thirdText;
        Function1 function1 = this.onAction;
        int i2 = this.defaults;
        String str3 = this.firstText;
        switch (i) {
            case 0:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).intValue();
                // Sets the forced-recomposition bit and normalizes the word. The defaults word is
                // passed on unchanged, and the int argument is ignored.
                int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                BottomSheetComponents.BottomSheetDelete(str3, str, str2, function1, composer2, flags, i2);
                return Unit.INSTANCE;
            default:
                Composer composer3 = (Composer) obj;
                ((Integer) obj2).intValue();
                int flags2 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                BookingBottomSheets.ComplementBottomSheet(str3, str, str2, function1, composer3, flags2, i2);
                return Unit.INSTANCE;
        }
    }
}
