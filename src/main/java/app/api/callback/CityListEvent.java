/*
 * Pairs an EmailValue request with a raw list of cities and always tags it with status 9.
 */
package app.api.callback;

import app.builder.AttributeBuilder;

import java.util.List;

public final class CityListEvent extends AttributeBuilder {
    public final List cities;
    public CityListEvent(EmailValue resp, List list) {
        super(resp, 9);
        this.cities = list;
    }
}
