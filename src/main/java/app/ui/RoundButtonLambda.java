/*
 * Stores the seventeen arguments of one AppRoundButton.RoundButton_WIcVMBU call and replays them
 * with the Composer handed to invoke, returning Unit.
 */
package app.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.compose.ui.text.font.FontWeight;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class RoundButtonLambda implements Function2 {
    public final int changed;
    public final int defaults;
    public final boolean enabled;
    public final Color container;
    public final Color nextChanged;
    public final Color nextPressed;
    public final Function0 onClick;
    public final int prefix;
    public final String role;
    public final Modifier shape;
    /**
     * A boxed Integer, so null can be stored and forwarded, and nothing here unboxes it.
     */
    public final Integer state;
    public final String suffix;
    public final ImageVector icon;
    public final String detail;
    public final String note;
    public final FontWeight fontWeight;
    public final float size;

    /**
     * Parameters are stored, and later forwarded, in the same order, with the Composer inserted
     * after onClick. The three Color arguments sit side by side, as do several Strings, so
     * swapping two of them would still compile.
     */
    public RoundButtonLambda(Modifier shape, boolean enabled, String role, String suffix, Integer state, ImageVector icon, String detail, String note, FontWeight fontWeight, float size, Color nextChanged, Color container, Color nextPressed, Function0 onClick, int changed, int defaults, int prefix) {
        this.shape = shape;
        this.enabled = enabled;
        this.role = role;
        this.suffix = suffix;
        this.state = state;
        this.icon = icon;
        this.detail = detail;
        this.note = note;
        this.fontWeight = fontWeight;
        this.size = size;
        this.nextChanged = nextChanged;
        this.container = container;
        this.nextPressed = nextPressed;
        this.onClick = onClick;
        this.changed = changed;
        this.defaults = defaults;
        this.prefix = prefix;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object p0, Object p1) {
        Composer composer = (Composer) p0;
        ((Integer) p1).intValue();
        // Both masks go through updateChangedFlags, but only changed has bit 0 set. For example,
        // changed 8 and defaults 8 arrive as updateChangedFlags(9) and updateChangedFlags(8).
        // prefix is passed raw as the last int.
        AppRoundButton.RoundButton_WIcVMBU(this.shape, this.enabled, this.role, this.suffix, this.state, this.icon, this.detail, this.note, this.fontWeight, this.size, this.nextChanged, this.container, this.nextPressed, this.onClick, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), RecomposeScopeImplKt.updateChangedFlags(this.defaults), this.prefix);
        return Unit.INSTANCE;
    }
}
