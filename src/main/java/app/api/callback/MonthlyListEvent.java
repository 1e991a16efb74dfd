/*
 * Pairs a BusinessCardUpdate request with a raw list of monthly items and always uses status 9.
 */
package app.api.callback;

import app.builder.AttributeBuilder;

import java.util.List;

public final class MonthlyListEvent extends AttributeBuilder {
    public final List monthlyItems;
    public MonthlyListEvent(BusinessCardUpdate r, List items) {
        super(r, 9);
        this.monthlyItems = items;
    }
}
