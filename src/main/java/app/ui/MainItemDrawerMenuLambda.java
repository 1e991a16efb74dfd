/*
 * Captures one drawer menu item, its three colors and its click handler so
 * ToolBarKt.MainItemDrawerMenu can be replayed with a new Composer; invoke ignores its second
 * argument and returns Unit.
 */
package app.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class MainItemDrawerMenuLambda implements Function2 {
    public final MenuItemDrawer $menuItem;
    public final long $backgroundColor;
    public final long $textColor;
    public final long $iconColor;
    /**
     * Only forwarded to the composable; this class never invokes it.
     */
    public final Function0 $onClick;
    public final int $$changed;
    public final int $$default;

    public MainItemDrawerMenuLambda(MenuItemDrawer menuItem, long backgroundColor, long textColor, long iconColor, Function0 onClick, int changed, int defaults) {
        this.$menuItem = menuItem;
        this.$backgroundColor = backgroundColor;
        this.$textColor = textColor;
        this.$iconColor = iconColor;
        this.$onClick = onClick;
        this.$$changed = changed;
        this.$$default = defaults;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Bit 0 of the captured change mask is set through updateChangedFlags before the call; the
        // default mask passes as captured.
        ToolBarKt.MainItemDrawerMenu_kHRmlRk(this.$menuItem, this.$backgroundColor, this.$textColor, this.$iconColor, this.$onClick, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1), this.$$default);
        return Unit.INSTANCE;
    }
}
