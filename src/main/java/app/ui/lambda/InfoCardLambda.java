/*
 * Wraps two composable calls, an info card and an information bottom sheet, as a Composer-and-int
 * callback. The constructor used decides which one is drawn.
 */
package app.ui.lambda;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import composables.BottomSheets;

public final class InfoCardLambda implements Function2 {
    public final int kind;
    /**
     * In kind 0 this is the first InfoCard argument; in kind 1 it carries the changed flags.
     */
    public final int titleRes;
    public final String title;
    public final String description;
    /**
     * In kind 0 it becomes the changed flags for InfoCard, with bit 0 set first. In kind 1 it
     * holds the flags passed unchanged as the sheet's last argument.
     */
    public final int iconRes;

    /**
     * Builds kind 0. Its last int reaches InfoCard as changed flags, not as a drawn value.
     */
    public InfoCardLambda(int titleRes, String title, String description, int iconRes) {
        this.kind = 0;
        this.titleRes = titleRes;
        this.title = title;
        this.description = description;
        this.iconRes = iconRes;
    }

    /**
     * Builds kind 1, storing changedFlags in titleRes and defaultFlags in iconRes.
     */
    public InfoCardLambda(String title, String description, int changedFlags, int defaultFlags) {
        this.kind = 1;
        this.title = title;
        this.description = description;
        this.titleRes = changedFlags;
        this.iconRes = defaultFlags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0: {
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                FilterContent.InfoCard(this.titleRes, this.title, this.description, composer, RecomposeScopeImplKt.updateChangedFlags(this.iconRes | 1));
                return Unit.INSTANCE;
            }
            default: {
                Composer $composer = (Composer) obj;
                ((Integer) obj2).intValue();
                BottomSheets.BottomSheetInformation(this.title, this.description, $composer, RecomposeScopeImplKt.updateChangedFlags(this.titleRes | 1), this.iconRes);
                return Unit.INSTANCE;
            }
        }
    }
}
