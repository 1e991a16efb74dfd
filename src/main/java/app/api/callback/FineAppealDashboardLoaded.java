/*
 * Carries a loaded FineAppealDashboard tagged with a DashboardEventToken; the constructor always
 * passes 9 to AttributeBuilder as the type, so callers cannot choose it.
 */
package app.api.callback;

import app.builder.AttributeBuilder;
import br.com.dormerix.zonaazul.model.FineAppealDashboard;

public final class FineAppealDashboardLoaded extends AttributeBuilder {
    public final FineAppealDashboard dashboard;

    public FineAppealDashboardLoaded(DashboardEventToken dashboardEventToken, FineAppealDashboard fineAppealDashboard) {
        super(dashboardEventToken, 9);
        this.dashboard = fineAppealDashboard;
    }
}
