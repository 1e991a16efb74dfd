/*
 * Success event from ApiCallback5's default branch, carrying the SummaryRequest and the unchecked
 * raw list of zones.
 */
package app.api.callback;

import java.util.List;

import app.builder.AttributeBuilder;

public final class ZoneListSuccess extends AttributeBuilder {

    public final List zones;

    public ZoneListSuccess(SummaryRequest payload, List zones) {
        super(payload, 9);

        this.zones = zones;
    }
}
