/*
 * Redraws one of two composables that take a boxed Integer count plus changed and defaults masks:
 * the help center messages bar for type 0, or the parking access balance item for any other type.
 */
package helpcenter;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.ui3.GenericItemKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class MessagesBarLambda implements Function2 {
    public final int type;
    public final Integer count;
    public final int changed;
    public final int defaults;

    public MessagesBarLambda(Integer num, int changed, int defaults, int type) {
        this.type = type;
        this.count = num;
        this.changed = changed;
        // The defaults mask is handed on unchanged, so parameters left at their defaults in the
        // first call stay defaulted on redraw.
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object composerValue, Object changedValue) {
        int type = this.type;
        Composer composer = (Composer) composerValue;
        ((Integer) changedValue).intValue();
        switch (type) {
            case 0: {
                // Bit 0 is set on each redraw; for example, 4 becomes 5.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                ArticleSearchComposables.MessagesBar(this.count, composer, updateChangedFlags, this.defaults);
                return Unit.INSTANCE;
            }
            default: {
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                GenericItemKt.ParkingAccessUserBalance(this.count, composer, updateChangedFlags, this.defaults);
                return Unit.INSTANCE;
            }
        }
    }
}
