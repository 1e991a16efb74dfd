/*
 * Forwards both arguments to super; the raw values map is null until assigned.
 */
package app.api.callback;

import app.builder.AttributeBuilder;
import java.util.Map;

public final class MapLoadedEvent extends AttributeBuilder {
    public Map values;

    public MapLoadedEvent(Object code, int code2) {
        super(code, code2);
    }
}
