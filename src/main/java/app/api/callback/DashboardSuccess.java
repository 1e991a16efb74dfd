/*
 * Success event that pairs a DebitRequest with its Dashboard result; the request and the value 9
 * go to AttributeBuilder.
 */
package app.api.callback;

import br.com.dormerix.zonaazul.model.Dashboard;

import app.builder.AttributeBuilder;

public final class DashboardSuccess extends AttributeBuilder {

    public final Dashboard dashboard;

    public DashboardSuccess(DebitRequest payload, Dashboard dashboard) {
        super(payload, 9);

        this.dashboard = dashboard;
    }
}
