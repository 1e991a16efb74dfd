/*
 * No-argument action holding the change-email success activity; invoking it runs the activity's
 * back handling and returns Unit.
 */
package app.base;

import br.com.dormerix.zonaazul.activity.ChangeEmailSuccessActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ChangeEmailBackAction implements Function0 {
    public final int $flag;
    public final ChangeEmailSuccessActivity activity;

    public ChangeEmailBackAction(ChangeEmailSuccessActivity changeEmailSuccessActivity, int i) {
        this.$flag = i;
        this.activity = changeEmailSuccessActivity;
    }

    @Override
    public final Object invoke() {
        // Both branches call onBackPressed on the stored activity, so any $flag value gives the
        // same back navigation.
        switch (this.$flag) {
            case 0:
                ChangeEmailSuccessActivity activity = this.activity;
                int i = ChangeEmailSuccessActivity.DEFAULT_FLAG;
                activity.onBackPressed();
                break;
            default:
                ChangeEmailSuccessActivity activity2 = this.activity;
                int i2 = ChangeEmailSuccessActivity.DEFAULT_FLAG;
                activity2.onBackPressed();
                break;
        }
        // Unit is returned because Function0 must produce an Object, even though the action runs
        // only for its side effect.
        return Unit.INSTANCE;
    }
}
