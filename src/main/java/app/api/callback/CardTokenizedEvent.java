/*
 * Keeps the CardTokenized answer beside its TokenText request. Super receives that request and the
 * fixed code 9.
 */
package app.api.callback;

import app.builder.AttributeBuilder;
import br.com.dormerix.zonaazul.model.form.CardTokenized;

public final class CardTokenizedEvent extends AttributeBuilder {
    public final CardTokenized card;

    public CardTokenizedEvent(TokenText request, CardTokenized card) {
        super(request, 9);
        this.card = card;
    }
}
