/*
 * Holds the arguments of one AppRoundButton.FormButton_hYmLsZ8 call and replays it with the
 * Composer passed to invoke, returning Unit.
 */
package app.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class FormButtonLambda implements Function2 {
    public final int changed;
    public final int defaults;
    public final boolean enabled;
    public final long background;
    public final Function0 onClick;
    public final boolean outlined;
    public final Modifier role;
    public final String text;
    public final int variant;

    /**
     * Parameter names differ from the fields they fill: modifier goes to role, variantNum to
     * variant, isEnabled and isOutlined to enabled and outlined, click to onClick, flags1 to
     * changed, and flags2 to defaults.
     */
    public FormButtonLambda(Modifier modifier, String text, int variantNum, long background, boolean isEnabled, boolean isOutlined, Function0 click, int flags1, int flags2) {
        this.role = modifier;
        this.text = text;
        this.variant = variantNum;
        this.background = background;
        this.enabled = isEnabled;
        this.outlined = isOutlined;
        this.onClick = click;
        this.changed = flags1;
        this.defaults = flags2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object p0, Object p1) {
        Composer composer = (Composer) p0;
        ((Integer) p1).intValue();
        // The stored changed mask gets bit 0 set before updateChangedFlags, e.g. 2 becomes
        // updateChangedFlags(3), while defaults is passed as stored.
        AppRoundButton.FormButton_hYmLsZ8(this.role, this.text, this.variant, this.background, this.enabled, this.outlined, this.onClick, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.defaults);
        return Unit.INSTANCE;
    }
}
