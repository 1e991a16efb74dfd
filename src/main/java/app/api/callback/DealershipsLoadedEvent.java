/*
 * Stores a raw List in the field employees and passes the BusinessCardHolder source with 9 to
 * AttributeBuilder.
 */
package app.api.callback;

import app.builder.AttributeBuilder;
import java.util.List;

public final class DealershipsLoadedEvent extends AttributeBuilder {

    public final List employees;

    public DealershipsLoadedEvent(BusinessCardHolder businessCard, List employees) {
        super(businessCard, 9);
        this.employees = employees;
    }
}
