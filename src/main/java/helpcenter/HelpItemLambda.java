/*
 * Redraws a single HelpCategoryItem through ArticleSearchComposables, as a top-level list item for
 * type 0 or as a sub-list article for any other type, reusing the changed flags captured at
 * construction.
 */
package helpcenter;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import br.com.dormerix.zonaazul.model.help.center.HelpCategoryItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class HelpItemLambda implements Function2 {
    public final int type;
    public final HelpCategoryItem item;
    public final int changed;

    public HelpItemLambda(HelpCategoryItem helpCategoryItem, int changed, int type) {
        this.type = type;
        this.item = helpCategoryItem;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerValue, Object changedValue) {
        int type = this.type;
        Composer composer = (Composer) composerValue;
        ((Integer) changedValue).intValue();
        switch (type) {
            case 0: {
                // OR-ing 1 sets bit 0, which the Compose runtime reads as a forced call; for
                // example, stored flags 0 become 1.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                ArticleSearchComposables.HelpCenterListItem(this.item, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
            default: {
                // Same flag handling as type 0; only the target composable differs.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                ArticleSearchComposables.HelpCenterSubListArticle(this.item, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
        }
    }
}
