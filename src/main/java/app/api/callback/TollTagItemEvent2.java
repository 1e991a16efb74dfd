/*
 * Pairs the TollTagDashboardItem answer with its DisputeHolder request. Super receives that holder
 * and the fixed code 9.
 */
package app.api.callback;

import app.builder.AttributeBuilder;
import br.com.dormerix.zonaazul.model.TollTagDashboardItem;

public final class TollTagItemEvent2 extends AttributeBuilder {
    public final TollTagDashboardItem item;

    public TollTagItemEvent2(DisputeHolder request, TollTagDashboardItem item) {
        super(request, 9);
        this.item = item;
    }
}
