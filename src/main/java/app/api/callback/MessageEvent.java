/*
 * Event whose message is mutable and null until assigned; the caller chooses source and event
 * number.
 */
package app.api.callback;

import app.builder.AttributeBuilder;
import br.com.dormerix.zonaazul.model.Message;

public final class MessageEvent extends AttributeBuilder {
    public Message message;

    public MessageEvent(Object source, int event) {
        super(source, event);
    }
}
