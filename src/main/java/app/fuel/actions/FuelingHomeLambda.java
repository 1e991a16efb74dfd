/*
 * Puts three FuelingHomeActivity actions behind one Function0: kind 0 returns a new view model
 * factory tied to the activity, 1 forwards a back press to the dispatcher, and any other value
 * opens the SHELLBOX section. The actions that only have side effects return Unit.INSTANCE,
 * because a Function0 must return an object.
 */
package app.fuel.actions;

import androidx.activity.OnBackPressedDispatcher;

import app.callbacks.ActivityViewModelFactory;

import br.com.dormerix.zonaazul.activity.fuel.FuelingHomeActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class FuelingHomeLambda implements Function0 {
    // selects which action invoke() runs
    public final int kind;
    public final FuelingHomeActivity activity;

    public FuelingHomeLambda(FuelingHomeActivity fuelingHomeActivity, int kind) {
        this.kind = kind;
        this.activity = fuelingHomeActivity;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int kind = this.kind;
        FuelingHomeActivity fuelingHomeActivity = this.activity;
        switch (kind) {
            case 0: {
                int stable = FuelingHomeActivity.stable;
                // A new factory is built on each invoke; nothing is cached here.
                return new ActivityViewModelFactory(fuelingHomeActivity, 14);
            }
            case 1: {
                int stable = FuelingHomeActivity.stable;
                OnBackPressedDispatcher onBackPressedDispatcher = fuelingHomeActivity.getOnBackPressedDispatcher();
                onBackPressedDispatcher.onBackPressed();
                return Unit.INSTANCE;
            }
            default: {
                int stable = FuelingHomeActivity.stable;
                fuelingHomeActivity.openSection("SHELLBOX", null);
                return Unit.INSTANCE;
            }
        }
    }
}
