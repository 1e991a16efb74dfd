/*
 * Returns OTPRequestCodeNewActivity's ViewModel inputs on each invoke: mode 0 the ViewModelStore,
 * and any other value the default creation extras.
 */
package app.ui.callbacks;

import br.com.dormerix.zonaazul.activity.user.OTPRequestCodeNewActivity;

import kotlin.jvm.functions.Function0;

public final class OtpRequestViewModelSource implements Function0 {
    public final int mode;
    public final OTPRequestCodeNewActivity activity;

    public OtpRequestViewModelSource(OTPRequestCodeNewActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        switch (mode) {
            case 0:
                // Values come straight from the activity at call time.
                return activity.getViewModelStore();
            default:
                return activity.getDefaultViewModelCreationExtras();
        }
    }
}
