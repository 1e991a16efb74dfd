package app.api.callback;

import app.builder.AttributeBuilder;
import java.util.List;

public final class ListEventI6 extends AttributeBuilder {

    public final List employees;

    /**
     * Stores the given list itself, so later changes to it show through here.
     */
    public ListEventI6(BusinessCardHolder businessCard, List employees) {
        super(businessCard, 9);
        this.employees = employees;
    }
}
