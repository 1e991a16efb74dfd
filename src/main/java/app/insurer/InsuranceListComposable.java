/*
 * Adapts InsuranceListActivity rendering to a two-argument function taking a Composer and an
 * Integer of change flags. The kind fixed at construction picks the target: 0 renders the toolbar,
 * and every other value renders the screen.
 */
package app.insurer;

import androidx.compose.runtime.Composer;

import br.com.dormerix.zonaazul.activity.insurer.insurance.InsuranceListActivity;

import kotlin.jvm.functions.Function2;

public final class InsuranceListComposable implements Function2 {
    public final InsuranceListActivity activity;
    public final int kind;

    public InsuranceListComposable(InsuranceListActivity insuranceListActivity, int kind) {
        this.kind = kind;
        this.activity = insuranceListActivity;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // Arguments are cast without checks, so a caller passing other types gets a
        // ClassCastException.
        Composer composer = (Composer) composerArg;
        int intValue = ((Integer) changedArg).intValue();
        int kind = this.kind;
        InsuranceListActivity insuranceListActivity = this.activity;
        switch (kind) {
            case 0:
                return InsuranceListActivity.renderToolbar(insuranceListActivity, composer, intValue);
            default:
                return InsuranceListActivity.renderScreen(insuranceListActivity, composer, intValue);
        }
    }
}
