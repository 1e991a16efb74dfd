/*
 * Renders one of two bottom spacer items in a lazy list, using the captured padding. Kind 0 calls
 * AccountUserView.formRegisterBottomSpacer, and any other kind calls formPasswordBottomSpacer. The
 * arguments are cast before the switch, so a wrong argument type fails the same way for either
 * kind.
 */
package app.otp.view;

import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function3;

public final class PaddingItemLambda implements Function3 {

    // Selects which spacer body invoke() renders.
    public final int kind;

    public final PaddingValues padding;

    public PaddingItemLambda(PaddingValues padding, int kind) {
        this.kind = kind;
        this.padding = padding;
    }

    @Override
    public final Object invoke(Object arg0, Object arg1, Object arg2) {
        int kind = this.kind;
        LazyItemScope scope = (LazyItemScope) arg0;
        Composer composer = (Composer) arg1;
        // A null third argument throws NullPointerException on unboxing here, before either spacer
        // is chosen.
        int intValue = (Integer) arg2;
        switch (kind) {
            case 0:
                return AccountUserView.formRegisterBottomSpacer(padding, scope, composer, intValue);
            default:
                return AccountUserView.formPasswordBottomSpacer(padding, scope, composer, intValue);
        }
    }
}
