/*
 * Holds an InboxItem for a TextEventA request, passing kind 9 to AttributeBuilder.
 */
package app.api.callback;

import app.builder.AttributeBuilder;
import br.com.dormerix.zonaazul.model.InboxItem;

public final class InboxItemEvent extends AttributeBuilder {

    public final InboxItem inboxItem;

    public InboxItemEvent(TextEventA requestInfo, InboxItem inboxItem) {
        super(requestInfo, 9);
        this.inboxItem = inboxItem;
    }
}
