/*
 * Redraws one of three composables that take a list, using a stored List and changed flags: the
 * help center sub-list items for type 0, a table row for type 1, and a whole table for any other
 * type.
 */
package helpcenter;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.magazine.FooterContent;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SubListItemsLambda implements Function2 {
    public final int type;
    /**
     * Passed by reference on each redraw; nothing here copies it, so changes made to the list show
     * up in later redraws.
     */
    public final List items;
    public final int changed;

    public SubListItemsLambda(List list, int changed, int type) {
        this.type = type;
        this.items = list;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerValue, Object changedValue) {
        int type = this.type;
        Composer composer = (Composer) composerValue;
        ((Integer) changedValue).intValue();
        switch (type) {
            case 0: {
                // Each branch sets bit 0 before updateChangedFlags; for example, stored 8 becomes
                // 9, so the redraw counts as forced.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                ArticleSearchComposables.HelpCenterSubListItems(this.items, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
            case 1: {
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                FooterContent.TableRow(this.items, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
            default: {
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                FooterContent.Table(this.items, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
        }
    }
}
