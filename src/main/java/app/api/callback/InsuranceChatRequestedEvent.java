package app.api.callback;

import app.builder.AttributeBuilder;
import br.com.dormerix.zonaazul.model.InsuranceChatRequested;

/**
 * Success event that ResponseCallback posts: the request it answers, under code 9; the handler
 * sets chat to what the server sent before posting it.
 */
public final class InsuranceChatRequestedEvent extends AttributeBuilder {
    public InsuranceChatRequested chat;

    public InsuranceChatRequestedEvent(Object request, int code) {
        super(request, code);
    }
}
