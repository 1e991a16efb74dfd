/*
 * Adapts InsurerFormActivity content builders to a three-argument function taking PaddingValues, a
 * Composer and an Integer of change flags, and forwards all three unchanged. Kind 0 builds the
 * insurance list, 1 the month keyboard, 2 the bonus content, and any other value the policy
 * content.
 */
package app.insurer;

import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.runtime.Composer;

import br.com.dormerix.zonaazul.activity.insurer.insurance.InsurerFormActivity;

import kotlin.jvm.functions.Function3;

public final class InsurerFormComposable implements Function3 {
    public final InsurerFormActivity activity;
    public final int kind;

    public InsurerFormComposable(InsurerFormActivity insurerFormActivity, int kind) {
        this.kind = kind;
        this.activity = insurerFormActivity;
    }

    @Override
    public final Object invoke(Object paddingArg, Object composerArg, Object changedArg) {
        // Each argument is cast without checks, so a mismatched type fails with ClassCastException
        // before any content is built.
        PaddingValues paddingValues = (PaddingValues) paddingArg;
        Composer composer = (Composer) composerArg;
        int intValue = ((Integer) changedArg).intValue();
        int kind = this.kind;
        InsurerFormActivity insurerFormActivity = this.activity;
        switch (kind) {
            case 0:
                return InsurerFormActivity.insuranceListContent(insurerFormActivity, paddingValues, composer, intValue);
            case 1:
                return InsurerFormActivity.monthKeyboardContent(insurerFormActivity, paddingValues, composer, intValue);
            case 2:
                return InsurerFormActivity.bonusContent(insurerFormActivity, paddingValues, composer, intValue);
            default:
                return InsurerFormActivity.policyContent(insurerFormActivity, paddingValues, composer, intValue);
        }
    }
}
