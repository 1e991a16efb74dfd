/*
 * The constructor only forwards its two arguments to super. The public chat field stays null until
 * something assigns it.
 */
package app.api.callback;

import app.builder.AttributeBuilder;
import br.com.dormerix.zonaazul.model.InsuranceChatRequested;

public final class InsuranceChatEvent extends AttributeBuilder {
    public InsuranceChatRequested chat;

    public InsuranceChatEvent(Object chat, int code) {
        super(chat, code);
    }
}
