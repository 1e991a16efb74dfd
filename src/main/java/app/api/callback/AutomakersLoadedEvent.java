/*
 * Pairs a raw List of automakers, whose element type goes unchecked, with its AutomakersRequest
 * source, which goes to AttributeBuilder with 9.
 */
package app.api.callback;

import app.builder.AttributeBuilder;
import java.util.List;

public final class AutomakersLoadedEvent extends AttributeBuilder {

    public final List automakers;

    public AutomakersLoadedEvent(AutomakersRequest automakersRequest, List automakers) {
        super(automakersRequest, 9);
        this.automakers = automakers;
    }
}
