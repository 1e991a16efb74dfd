/*
 * Returns one of AccountUserActivity's ViewModel inputs on each invoke: mode 0 the default
 * factory, mode 1 the ViewModelStore, and any other value the default creation extras.
 */
package app.ui.callbacks;

import br.com.dormerix.zonaazul.activity.user.AccountUserActivity;

import kotlin.jvm.functions.Function0;

public final class AccountUserViewModelSource implements Function0 {
    public final int mode;
    public final AccountUserActivity activity;

    public AccountUserViewModelSource(AccountUserActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        switch (mode) {
            case 0:
                // Nothing is cached here, so every call reads the activity's current value.
                return activity.getDefaultViewModelProviderFactory();
            case 1:
                return activity.getViewModelStore();
            default:
                return activity.getDefaultViewModelCreationExtras();
        }
    }
}
