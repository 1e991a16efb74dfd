/*
 * Routes the same captured elevation and click callback to one of two composables, depending on
 * kind. For kind 0 the first argument is cast to LazyItemScope for
 * AccountUserView.formLoginLinkText. For any other kind it is cast to Modifier for
 * ModifierComponents.clickableContent, so the caller must pass the receiver type that matches
 * kind.
 */
package app.otp.view;

import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import app.modifiers.ModifierComponents;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;

public final class LazyItemModifierLambda implements Function3 {

    // 0: lazy list item, otherwise: modifier-based content.
    public final int kind;

    /**
     * Forwarded unchanged as the first argument of either target.
     */
    public final float elevation;

    public final Function0 onClick;

    public LazyItemModifierLambda(int kind, float elevation, Function0 onClick) {
        this.kind = kind;
        this.elevation = elevation;
        this.onClick = onClick;
    }

    @Override
    public final Object invoke(Object arg0, Object arg1, Object arg2) {
        switch (kind) {
            case 0:
                return AccountUserView.formLoginLinkText(elevation, onClick, (LazyItemScope) arg0, (Composer) arg1, (Integer) arg2);
            default:
                return ModifierComponents.clickableContent(elevation, onClick, (Modifier) arg0, (Composer) arg1, (Integer) arg2);
        }
    }
}
