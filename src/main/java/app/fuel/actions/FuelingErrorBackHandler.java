/*
 * Turns a UI action on the error screen into a system back press by calling the activity's
 * OnBackPressedDispatcher. The dispatcher runs the enabled callbacks registered on it, or falls
 * back to the activity's default back behavior when none is enabled.
 */
package app.fuel.actions;

import androidx.activity.OnBackPressedDispatcher;

import br.com.dormerix.zonaazul.activity.fuel.FuelingErrorActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class FuelingErrorBackHandler implements Function0 {
    // both kinds dispatch a back press
    public final int kind;
    public final FuelingErrorActivity activity;

    public FuelingErrorBackHandler(FuelingErrorActivity fuelingErrorActivity, int kind) {
        this.kind = kind;
        this.activity = fuelingErrorActivity;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int kind = this.kind;
        FuelingErrorActivity fuelingErrorActivity = this.activity;
        switch (kind) {
            case 0: {
                int stable = FuelingErrorActivity.stable;
                OnBackPressedDispatcher onBackPressedDispatcher = fuelingErrorActivity.getOnBackPressedDispatcher();
                // Going through the dispatcher, not calling finish directly, keeps back handling
                // in one place: whichever callback is enabled on this activity decides the
                // outcome.
                onBackPressedDispatcher.onBackPressed();
                return Unit.INSTANCE;
            }
            default: {
                int stable = FuelingErrorActivity.stable;
                OnBackPressedDispatcher onBackPressedDispatcher2 = fuelingErrorActivity.getOnBackPressedDispatcher();
                onBackPressedDispatcher2.onBackPressed();
                return Unit.INSTANCE;
            }
        }
    }
}
