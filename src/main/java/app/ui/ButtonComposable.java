/*
 * Captures the arguments of one TermsBinding.Button_vc5YOHI call, so that invoking it with a
 * composer repeats that call on the same TermsBinding instance with the same colours, label, click
 * handler and enabled flag, then returns Unit.
 */
package app.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ButtonComposable implements Function2 {
    public final TermsBinding owner;
    public final long backgroundColor;
    public final long contentColor;
    public final String label;
    public final Function0 onClick;
    public final boolean enabled;
    public final int changedFlags;
    public final int defaultFlags;

    public ButtonComposable(
            TermsBinding termsBinding, long backgroundColor, long contentColor, String label,
            Function0 onClick, boolean enabled, int changedFlags, int defaultFlags
    ) {
        this.owner = termsBinding;
        this.backgroundColor = backgroundColor;
        this.contentColor = contentColor;
        this.label = label;
        this.onClick = onClick;
        this.enabled = enabled;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        TermsBinding termsBinding = this.owner;
        long backgroundColor = this.backgroundColor;
        long contentColor = this.contentColor;
        String label = this.label;
        Function0 onClick = this.onClick;
        boolean enabled = this.enabled;
        // composerArg must be a Composer, otherwise the cast throws ClassCastException before the
        // button call is made.
        Composer composer = (Composer) composerArg;
        // Bit 0 is set on the stored changed flags before updateChangedFlags, so a stored 4 goes
        // in as 5, while defaultFlags passes through as stored.
        termsBinding.Button_vc5YOHI(backgroundColor, contentColor, label, onClick, enabled, composer,
                RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1),
                this.defaultFlags);
        return Unit.INSTANCE;
    }
}
