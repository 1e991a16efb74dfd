/*
 * Puts two FuelingReceiptActivity actions behind one Function0: kind 0 sends a back press through
 * the activity's dispatcher and returns Unit, and any other kind returns a new view model factory
 * for the activity. The kind numbering here is reversed from the home and checkout lambdas, where
 * 0 builds the factory.
 */
package app.fuel.actions;

import androidx.activity.OnBackPressedDispatcher;

import app.callbacks.ActivityViewModelFactory;

import br.com.dormerix.zonaazul.activity.fuel.FuelingReceiptActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class FuelingReceiptLambda implements Function0 {
    // selects which action invoke() runs
    public final int kind;
    public final FuelingReceiptActivity activity;

    public FuelingReceiptLambda(FuelingReceiptActivity fuelingReceiptActivity, int kind) {
        this.kind = kind;
        this.activity = fuelingReceiptActivity;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int kind = this.kind;
        FuelingReceiptActivity fuelingReceiptActivity = this.activity;
        switch (kind) {
            case 0: {
                int stable = FuelingReceiptActivity.stable;
                OnBackPressedDispatcher onBackPressedDispatcher = fuelingReceiptActivity.getOnBackPressedDispatcher();
                // The dispatcher decides the outcome by running whichever callback is enabled on
                // this activity.
                onBackPressedDispatcher.onBackPressed();
                return Unit.INSTANCE;
            }
            default: {
                int stable = FuelingReceiptActivity.stable;
                return new ActivityViewModelFactory(fuelingReceiptActivity, 15);
            }
        }
    }
}
