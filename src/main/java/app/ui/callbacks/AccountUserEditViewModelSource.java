/*
 * Returns one of the activity's ViewModel inputs each time it is invoked: mode 0 the default
 * factory, mode 1 the ViewModelStore, and any other value the default creation extras.
 */
package app.ui.callbacks;

import br.com.dormerix.zonaazul.activity.user.AccountUserEditActivity;

import kotlin.jvm.functions.Function0;

public final class AccountUserEditViewModelSource implements Function0 {
    public final int mode;
    public final AccountUserEditActivity activity;

    public AccountUserEditViewModelSource(AccountUserEditActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        switch (mode) {
            case 0:
                // Each value is read from the activity at call time and is not cached in this
                // object.
                return activity.getDefaultViewModelProviderFactory();
            case 1:
                return activity.getViewModelStore();
            default:
                return activity.getDefaultViewModelCreationExtras();
        }
    }
}
