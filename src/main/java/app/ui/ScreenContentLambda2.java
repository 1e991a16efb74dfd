/*
 * Replays a composable that takes a single String, using the captured changed flags. Kinds 0 to 5
 * call a composable with updateChangedFlags(changed | 1) and return Unit, and kinds 0 and 1 both
 * render VehiclePlate. Every other kind passes the composer, the raw flags and the text to
 * BenefitComposables.benefitContent and returns its result.
 */
package app.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.callbacks.AssistanceScreens;
import app.compose2.InsuranceComponents;
import app.ipva.ui.BenefitComposables;
import app.magazine.FooterContent;

import forgotpassword.ColumnSectionComposables;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Keeps no default-flag word, since each target takes only the text plus Compose's own parameters.
 */
public final class ScreenContentLambda2 implements Function2 {
    public final int kind;
    public final String text;
    /**
     * Change bitmask from the original call. Numbered kinds set its lowest bit before
     * updateChangedFlags, while the default passes it unchanged.
     */
    public final int changedFlags;

    public ScreenContentLambda2(String text, int changedFlags, int kind) {
        this.kind = kind;
        this.text = text;
        this.changedFlags = changedFlags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerObj, Object changedObj) {
        int changed = this.changedFlags;
        String text = this.text;
        Composer composer = (Composer) composerObj;
        // Both casts run before the switch, so a non-Integer second argument throws for every
        // kind.
        Integer changedBoxed = (Integer) changedObj;
        switch (this.kind) {
            case 0:
                // Unboxing throws if changedObj is null, and the value is then discarded because
                // the captured flags drive the call.
                changedBoxed.intValue();
                VehicleSelectItemKt.VehiclePlate(text, (Composer) composerObj, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            case 1:
                changedBoxed.intValue();
                VehicleSelectItemKt.VehiclePlate(text, (Composer) composerObj, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            case 2:
                changedBoxed.intValue();
                InsuranceComponents.InsuranceBulletCheck(text, (Composer) composerObj, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            case 3:
                changedBoxed.intValue();
                AssistanceScreens.InsuranceTag(text, (Composer) composerObj, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            case 4:
                changedBoxed.intValue();
                ColumnSectionComposables.SuccessMessageContent(text, (Composer) composerObj, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            case 5:
                changedBoxed.intValue();
                FooterContent.WebViewBox(text, (Composer) composerObj, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            default:
                // Checks changedObj for null only, and the default branch does not use its value.
                changedBoxed.getClass();
                return BenefitComposables.benefitContent(composer, changed, text);
        }
    }
}
