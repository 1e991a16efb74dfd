/*
 * Stores a modifier, an int value and Compose's changed and default words, and on invocation with
 * a Composer and an int routes them to one of four composable entry points chosen by variant. Only
 * variant 0 adjusts the flags itself. Variants 1 and up pass every captured value and both raw
 * arguments straight through.
 */
package app.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import io.intercom.android.sdk.m5.components.LoadingScreenKt;
import io.intercom.android.sdk.m5.helpcenter.ui.components.ArticleCountComponentKt;
import io.intercom.android.sdk.survey.ui.questiontype.files.AddFileButtonKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposeDispatchLambda2 implements Function2 {

    /* Selects which composable is invoked again. */
    public final int variant;

    public final Modifier modifier;

    public final int value;

    public final int changed;

    public final int defaults;

    /**
     * The variant comes last. Values 0, 1 and 2 each have their own case, and any other value
     * falls to the default branch.
     */
    public ComposeDispatchLambda2(Modifier modifier, int i, int i2, int i3, int i4) {
        this.variant = i4;
        this.modifier = modifier;
        this.value = i;
        this.changed = i2;
        this.defaults = i3;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).intValue();
                // Sets the forced-recomposition bit and normalizes the word before calling
                // ImageButtonChip; the raw int argument is discarded here.
                int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                Modifier modifier = this.modifier;
                int i = this.value;
                ToolBarKt.ImageButtonChip(modifier, i, composer2, flags, this.defaults);
                return Unit.INSTANCE;
            case 1:
                // No flag update happens in this branch: changed is forwarded exactly as captured,
                // followed by the composer and the unboxed int.
                return LoadingScreenKt.c(this.modifier, this.value, this.changed, this.defaults, (Composer) obj, ((Integer) obj2).intValue());
            case 2:
                return ArticleCountComponentKt.c(this.modifier, this.value, this.changed, this.defaults, (Composer) obj, ((Integer) obj2).intValue());
            default:
                return AddFileButtonKt.a(this.modifier, this.value, this.changed, this.defaults, (Composer) obj, ((Integer) obj2).intValue());
        }
    }
}
