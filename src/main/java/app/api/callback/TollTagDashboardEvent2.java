/*
 * Holds a TollTagDashboard with its TollTagStatementHolder request; the request and the constant
 * status 9 go to AttributeBuilder.
 */
package app.api.callback;

import app.builder.AttributeBuilder;
import br.com.dormerix.zonaazul.model.TollTagDashboard;

public final class TollTagDashboardEvent2 extends AttributeBuilder {
    public final TollTagDashboard tollTagDashboard;
    public TollTagDashboardEvent2(TollTagStatementHolder r, TollTagDashboard t) {
        super(r, 9);
        this.tollTagDashboard = t;
    }
}
