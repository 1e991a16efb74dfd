/*
 * Stores a raw List in the field tickets and passes the DocumentHolder source with 9 to
 * AttributeBuilder.
 */
package app.api.callback;

import app.builder.AttributeBuilder;
import java.util.List;

public final class FuelControlQuestionsLoadedEvent extends AttributeBuilder {

    public final List tickets;

    public FuelControlQuestionsLoadedEvent(DocumentHolder documentHolder, List tickets) {
        super(documentHolder, 9);
        this.tickets = tickets;
    }
}
