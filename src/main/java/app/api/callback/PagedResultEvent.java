/*
 * Keeps a PagedResult beside its NoOpMarker request; the request and the fixed value 9 go to
 * AttributeBuilder.
 */
package app.api.callback;

import app.builder.AttributeBuilder;
import br.com.dormerix.zonaazul.model.PagedResult;

public final class PagedResultEvent extends AttributeBuilder {
    public final PagedResult page;
    public PagedResultEvent(NoOpMarker obj, PagedResult page) {
        super(obj, 9);
        this.page = page;
    }
}
