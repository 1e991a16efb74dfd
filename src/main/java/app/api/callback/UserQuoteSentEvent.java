/*
 * Subclass of InsurerQuoteSuccessEvent whose constructor forwards both of its arguments unchanged.
 */
package app.api.callback;

import app.builder.AttributeBuilder;

public final class UserQuoteSentEvent extends events.InsurerQuoteSuccessEvent {
    public UserQuoteSentEvent(Object code, int code2) {
        super(code, code2);
    }
}
