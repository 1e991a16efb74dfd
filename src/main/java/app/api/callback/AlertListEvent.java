/*
 * Pairs a NameValue request with a raw list of alerts and always passes status 9 to
 * AttributeBuilder.
 */
package app.api.callback;

import app.builder.AttributeBuilder;

import java.util.List;

public final class AlertListEvent extends AttributeBuilder {
    public final List alerts;
    public AlertListEvent(NameValue resp, List list) {
        super(resp, 9);
        this.alerts = list;
    }

}
