/*
 * Holds a TollTagDashboard for a TextHolderB request, passing kind 9 to AttributeBuilder.
 */
package app.api.callback;

import app.builder.AttributeBuilder;
import br.com.dormerix.zonaazul.model.TollTagDashboard;

public final class TollTagDashboardEvent extends AttributeBuilder {

    public final TollTagDashboard dashboard;

    public TollTagDashboardEvent(TextHolderB requestInfo, TollTagDashboard dashboard) {
        super(requestInfo, 9);
        this.dashboard = dashboard;
    }
}
