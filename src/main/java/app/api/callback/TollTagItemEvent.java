/*
 * Pairs one TollTagDashboardItem with a ReferenceLong request and hands the request and status 9
 * to AttributeBuilder.
 */
package app.api.callback;

import app.builder.AttributeBuilder;
import br.com.dormerix.zonaazul.model.TollTagDashboardItem;

public final class TollTagItemEvent extends AttributeBuilder {
    public final TollTagDashboardItem tollTagItem;
    public TollTagItemEvent(ReferenceLong r, TollTagDashboardItem i) {
        super(r, 9);
        this.tollTagItem = i;
    }
}
