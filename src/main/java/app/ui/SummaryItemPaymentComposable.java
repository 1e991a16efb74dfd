/*
 * Holds the arguments of one ToolBarKt.SummaryItemPayment_YnRqYgU call, so that invoking it with a
 * composer repeats that call with the same title, subtitle, click handler, style, three colours
 * and enabled state, then returns Unit.
 */
package app.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class SummaryItemPaymentComposable implements Function2 {
    public final String title;
    public final String subtitle;
    public final Function0 onClick;
    public final ButtonVariant paymentStyle;
    /**
     * The three colours are passed on in field order: first, second, third.
     */
    public final long firstColor;
    public final long secondColor;
    public final long thirdColor;
    public final boolean enabled;
    public final int changedFlags;
    public final int defaultFlags;

    public SummaryItemPaymentComposable(
            String title, String subtitle, Function0 onClick, ButtonVariant paymentStyle,
            long firstColor, long secondColor, long thirdColor, boolean enabled, int changedFlags, int defaultFlags
    ) {
        this.title = title;
        this.subtitle = subtitle;
        this.onClick = onClick;
        this.paymentStyle = paymentStyle;
        this.firstColor = firstColor;
        this.secondColor = secondColor;
        this.thirdColor = thirdColor;
        this.enabled = enabled;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // Bit 0 is set on the stored changed flags before updateChangedFlags, so 0 becomes 1,
        // while defaultFlags is forwarded as stored. composerArg must be a Composer, and
        // changedArg is not read.
        ToolBarKt.SummaryItemPayment_YnRqYgU(this.title, this.subtitle,
                this.onClick, this.paymentStyle, this.firstColor,
                this.secondColor, this.thirdColor, this.enabled,
                (Composer) composerArg, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1),
                this.defaultFlags);
        return Unit.INSTANCE;
    }
}
