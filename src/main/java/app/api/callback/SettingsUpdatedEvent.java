/*
 * AttributeBuilder subclass with no fields that forwards both constructor arguments unchanged.
 */
package app.api.callback;

import app.builder.AttributeBuilder;

public final class SettingsUpdatedEvent extends AttributeBuilder {
    public SettingsUpdatedEvent(Object code, int code2) {
        super(code, code2);
    }
}
