/*
 * Extends events.CitiesLoadedEvent, passing source and list to it while also keeping the same list
 * reference in updatedItems.
 */
package app.api.callback;

import app.builder.AttributeBuilder;
import java.util.List;

public final class ItemListUpdateEvent extends events.CitiesLoadedEvent{
	public final List updatedItems;

	public ItemListUpdateEvent(final SearchRequestEvent source, final List updatedItems){
		super(source, updatedItems);
		this.updatedItems = updatedItems;
	}
}
