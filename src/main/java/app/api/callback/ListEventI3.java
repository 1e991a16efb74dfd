/*
 * Stores a raw List as organizations and passes the SearchTermHolder source with 9 to
 * AttributeBuilder.
 */
package app.api.callback;

import app.builder.AttributeBuilder;
import java.util.List;

public final class ListEventI3 extends AttributeBuilder {

    public final List organizations;

    public ListEventI3(SearchTermHolder searchTerm, List organizations) {
        super(searchTerm, 9);
        this.organizations = organizations;
    }
}
