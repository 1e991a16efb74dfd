/*
 * Carries a PagedResult tagged with the HistoryFilter it was requested for; the constructor always
 * passes 9 to AttributeBuilder as the type.
 */
package app.api.callback;

import app.builder.AttributeBuilder;
import br.com.dormerix.zonaazul.model.PagedResult;

public final class PagedResultLoaded extends AttributeBuilder {
    public final PagedResult pagedResult;

    public PagedResultLoaded(HistoryFilter historyFilter, PagedResult pagedResult) {
        super(historyFilter, 9);
        this.pagedResult = pagedResult;
    }
}
