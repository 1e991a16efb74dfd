/*
 * Exposes three view model lookups of the statement activity as no-argument lambdas, each answered
 * by the activity at the time of the call.
 */
package app.classpath;

import br.com.dormerix.zonaazul.activity.parking.access.ParkingAccessStatementActivity;

import kotlin.jvm.functions.Function0;

/** Compiled lambda supplying the view model factory, store or creation extras of the statement activity. */
public final class StatementViewModelLambda implements Function0 {
    public final int kind;
    public final ParkingAccessStatementActivity activity;

    public StatementViewModelLambda(ParkingAccessStatementActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public Object invoke() {
        // 0 returns the default factory, 1 returns the view model store and any other kind returns
        // the default creation extras.
        switch (kind) {
            case 0 -> {
                return activity.getDefaultViewModelProviderFactory();
            }
            case 1 -> {
                return activity.getViewModelStore();
            }
            default -> {
                return activity.getDefaultViewModelCreationExtras();
            }
        }
    }
}
