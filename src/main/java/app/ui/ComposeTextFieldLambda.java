/*
 * Captures every argument of one ComposeTextField call. Invoking it with a Composer runs that text
 * field again with the same arguments and returns Unit.
 */
package app.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ComposeTextFieldLambda implements Function2 {
    public final Modifier modifier;
    public final long color;
    public final String label;
    public final String value;
    public final int inputType;
    public final Function1 onValueChange;
    public final int maxLength;
    public final int maxLines;
    public final Integer icon;
    /**
     * changed and defaults are the bit masks from the original call. defaults is passed on as
     * stored, while changed is adjusted in invoke before use.
     */
    public final int changed;
    public final int defaults;

    public ComposeTextFieldLambda(Modifier modifier, long color, String label, String value, int inputType, Function1 onValueChange, int maxLength, int maxLines, Integer icon, int changed, int defaults) {
        this.modifier = modifier;
        this.color = color;
        this.label = label;
        this.value = value;
        this.inputType = inputType;
        this.onValueChange = onValueChange;
        this.maxLength = maxLength;
        this.maxLines = maxLines;
        this.icon = icon;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        // The mask sent on comes from the stored changed value, not from changedArg. Bit 0 is set
        // first, so a stored 4 becomes 5, and then updateChangedFlags adjusts it.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        FormComponents.ComposeTextField_oyzilfk(this.modifier, this.color, this.label, this.value, this.inputType, this.onValueChange, this.maxLength, this.maxLines, this.icon, composer, updateChangedFlags, this.defaults);
        return Unit.INSTANCE;
    }
}
