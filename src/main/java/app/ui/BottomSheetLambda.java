/*
 * Captures two strings, two actions and Compose's changed and default words. When Compose invokes
 * it with a Composer and an int, it calls one of three composables again with those same values.
 * The variant set at construction picks the target, and the int argument is unboxed but its value
 * is never used. Each invocation builds fresh changed flags from the captured word, so the stored
 * fields stay as they were given.
 */
package app.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import parking.monthly.ui.ConfirmationSheetKt;
import parking.monthly.ui.MigrateSummaryComposables;

public final class BottomSheetLambda implements Function2 {

    /* Selects which composable is invoked again. */
    public final int variant;

    public final String firstText;

    public final String secondText;

    public final Function0<Unit> firstAction;

    public final Function0<Unit> secondAction;

    /**
     * Changed-bits word from the original call; every branch derives new flags from it instead of
     * passing it on as is.
     */
    public final int changed;

    public final int defaults;

    /**
     * Takes the variant as its last argument, with both strings before both actions. Variant 1
     * reaches PaymentErrorBottomSheet, and any value other than 0 or 1 reaches
     * ConfirmationBottomSheet.
     */
    public BottomSheetLambda(String str, String str2, Function0<Unit> function0, Function0<Unit> function02, int i, int i2, int i3) {
        this.variant = i3;
        this.firstText = str;
        this.secondText = str2;
        this.firstAction = function0;
        this.secondAction = function02;
        this.changed = i;
        this.defaults = i2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).intValue();
                // Sets bit 0, the forced-recomposition bit, and lets updateChangedFlags normalize
                // the word; the other two cases repeat this step.
                int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                String str = this.firstText;
                String str2 = this.secondText;
                Function0<Unit> function0 = this.firstAction;
                Function0<Unit> function02 = this.secondAction;
                int i = this.defaults;
                // TransparentToolBar takes its arguments interleaved as text, action, text,
                // action, unlike the two sheet calls below.
                ToolBarKt.TransparentToolBar(str, function0, str2, function02, composer2, flags, i);
                return Unit.INSTANCE;
            case 1:
                Composer composer3 = (Composer) obj;
                ((Integer) obj2).intValue();
                int flags2 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                String str3 = this.firstText;
                String str4 = this.secondText;
                Function0<Unit> function03 = this.firstAction;
                Function0<Unit> function04 = this.secondAction;
                int i2 = this.defaults;
                MigrateSummaryComposables.PaymentErrorBottomSheet(str3, str4, function03, function04, composer3, flags2, i2);
                return Unit.INSTANCE;
            default:
                Composer composer4 = (Composer) obj;
                ((Integer) obj2).intValue();
                int flags3 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                String str5 = this.firstText;
                String str6 = this.secondText;
                Function0<Unit> function05 = this.firstAction;
                Function0<Unit> function06 = this.secondAction;
                int i3 = this.defaults;
                ConfirmationSheetKt.ConfirmationBottomSheet(str5, str6, function05, function06, composer4, flags3, i3);
                return Unit.INSTANCE;
        }
    }

    /**
     * Fixes variant 0 and accepts its arguments in TransparentToolBar's interleaved order.
     */
    public BottomSheetLambda(String str, Function0<Unit> function0, String str2, Function0<Unit> function02, int i, int i2) {
        this.variant = 0;
        this.firstText = str;
        this.firstAction = function0;
        this.secondText = str2;
        this.secondAction = function02;
        this.changed = i;
        this.defaults = i2;
    }
}
