/*
 * Turns the captured one-argument callback and dashboard into a no-argument handler that calls the
 * callback with the dashboard and returns Unit.
 */
package app.ui;

import br.com.dormerix.zonaazul.model.Dashboard;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/** Dashboard card callback: invokes the captured callback with the captured dashboard. */
public final class DashboardCallback implements Function0 {
    public final int kind;
    public final Function1 callback;
    public final Dashboard dashboard;

    public DashboardCallback(Function1 callback, Dashboard dashboard, int kind) {
        this.kind = kind;
        this.callback = callback;
        this.dashboard = dashboard;
    }

    @Override
    public final Object invoke() {
        // Both branches make the same call, so the value of kind never changes the result.
        switch (kind) {
            case 0:
                callback.invoke(dashboard);
                return Unit.INSTANCE;
            default:
                callback.invoke(dashboard);
                return Unit.INSTANCE;
        }
    }
}
