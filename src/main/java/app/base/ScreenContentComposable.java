/*
 * Re-invokes one of five composables that each take a text, a click callback, change flags and
 * defaults; $flag picks which one invoke calls with the captured values. Case 0 is the
 * change-email success view, 1 a parking access sticky header, 2 an empty state card, 3 a toll tag
 * header filter, and any other value a toll tag sticky header item.
 */
package app.base;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.tag.TollTagStatementComposables;
import app.ui3.GenericItemKt;
import parking.monthly.ui.CredentialWarningComponents;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ScreenContentComposable implements Function2 {
    public final int $flag;
    public final String text;
    public final Function0 onClick;
    /**
     * changed is the caller's change bitmask captured at creation, and defaults is passed through
     * unchanged.
     */
    public final int changed;
    public final int defaults;

    public ScreenContentComposable(
            String str, Function0 function0, int changed, int defaults, int flag) {
        this.$flag = flag;
        this.text = str;
        this.onClick = function0;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int $flag = this.$flag;

        String str = this.text;
        Function0 function0 = this.onClick;

        Composer composer = (Composer) obj;

        int i = ((Integer) obj2).intValue();
        switch ($flag) {
            case 0:
                // Each branch ORs 1 into changed before updateChangedFlags, the Compose convention
                // for a re-call during recomposition; for example, 6 becomes 7.
                int i2 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                ChangeEmailSuccessKt.ChangeEmailSuccess(str, function0, composer, i2, this.defaults);
                break;
            case 1:
                int i3 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                GenericItemKt.ParkingAccessStickyHeader(str, function0, composer, i3, this.defaults);
                break;
            case 2:
                int i4 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                CredentialWarningComponents.EmptyStateCard(str, function0, composer, i4, this.defaults);
                break;
            case 3:
                int i5 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                TollTagStatementComposables.HeaderFilter(str, function0, composer, i5, this.defaults);
                break;
            default:
                int i6 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                TollTagStatementComposables.StickyHeaderItem(str, function0, composer, i6, this.defaults);
                break;
        }
        return Unit.INSTANCE;
    }
}
