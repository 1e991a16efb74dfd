/*
 * Collects the forgot-password screen's actions into one Function0, with the action chosen by
 * mode. The action modes return Unit, while mode 1 returns an ActivityViewModelFactory built with
 * tag 2 for this activity.
 */
package app.ui.callbacks;

import app.callbacks.ActivityViewModelFactory;

import br.com.dormerix.zonaazul.activity.user.ForgotPasswordNewActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ForgotPasswordActions implements Function0 {
    public final int mode;
    public final ForgotPasswordNewActivity activity;

    public ForgotPasswordActions(ForgotPasswordNewActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        switch (mode) {
            case 0:
                activity.dialogVisible.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 1:
                return new ActivityViewModelFactory(activity, 2);
            case 2:
                // The dialog is hidden before recovery is requested, so the request starts with
                // the dialog already closed; the default branch requests recovery without touching
                // the dialog state.
                activity.dialogVisible.setValue(Boolean.FALSE);
                activity.requestRecovery("email");
                return Unit.INSTANCE;
            case 3:
                // Going through the dispatcher lets any enabled OnBackPressedCallback receive the
                // press before default back handling.
                activity.getOnBackPressedDispatcher().onBackPressed();
                return Unit.INSTANCE;
            case 4:
                activity.openScreen("LOGIN", null);
                return Unit.INSTANCE;
            default:
                // Reached by any mode other than 0 through 4, including negative values.
                activity.requestRecovery("email");
                return Unit.INSTANCE;
        }
    }
}
