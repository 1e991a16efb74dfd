/*
 * Carries a ParkingAccessDashboard together with its AccessDashboardRequest, which is passed to
 * AttributeBuilder with the fixed status 9.
 */
package app.api.callback;

import app.builder.AttributeBuilder;
import br.com.dormerix.zonaazul.model.parking.access.ParkingAccessDashboard;

public final class AccessDashboardEvent extends AttributeBuilder {
    public final ParkingAccessDashboard accessDashboard;
    public AccessDashboardEvent(AccessDashboardRequest r, ParkingAccessDashboard x) {
        super(r, 9);
        this.accessDashboard = x;
    }
}
