/*
 * Stores the arguments of a bullet-point composable so the call can be replayed with a new
 * Composer when Compose runs it again. The type field picks the target: 0 calls ToolBarKt's bullet
 * item, 1 calls the InsuranceComponents2 bullet point, and any other value calls the
 * JumpToBottomKt helper. The first two targets get their change mask adjusted here and return
 * Unit; the last one receives everything as captured, and its result is returned.
 */
package app.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import app.compose2.InsuranceComponents2;

import io.intercom.android.sdk.ui.component.JumpToBottomKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class BulletPointLambda implements Function2 {
    public final int type;
    public final Modifier $modifier;
    public final String text;
    public final long $textColor;
    public final long $dotColor;
    /**
     * Change and default bit masks of the original call, handed back on every invoke.
     */
    public final int $$changed;
    public final int $$default;

    public BulletPointLambda(Modifier modifier, String text, long textColor, long dotColor, int changed, int defaults, int type) {
        this.type = type;
        this.$modifier = modifier;
        this.text = text;
        this.$textColor = textColor;
        this.$dotColor = dotColor;
        this.$$changed = changed;
        this.$$default = defaults;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Modifier modifier;
        String text;
        long textColor;
        long dotColor;
        int changed;
        int _default;
        switch (type) {
            case 0:
                modifier = this.$modifier;
                text = this.text;
                textColor = this.$textColor;
                dotColor = this.$dotColor;
                changed = this.$$changed;
                _default = this.$$default;
                // updateChangedFlags gets the captured mask with bit 0 set; this branch ignores
                // the second argument.
                ToolBarKt.BulletPointItem_eaDK9VM(modifier, text, textColor, dotColor, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(changed | 1), _default);
                return Unit.INSTANCE;
            case 1:
                modifier = this.$modifier;
                text = this.text;
                textColor = this.$textColor;
                dotColor = this.$dotColor;
                changed = this.$$changed;
                _default = this.$$default;
                InsuranceComponents2.InsuranceBulletPoint_eaDK9VM(modifier, text, textColor, dotColor, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(changed | 1), _default);
                return Unit.INSTANCE;
            default:
                // Only this branch reads the second argument, which must be a boxed Integer; the
                // masks are passed without adjustment.
                int i2 = ((Integer) obj2).intValue();
                return JumpToBottomKt.a(this.$modifier, this.text, this.$textColor, this.$dotColor, this.$$changed, this.$$default, (Composer) obj, i2);
        }
    }
}
