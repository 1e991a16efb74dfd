/*
 * AttributeBuilder subtype with no state of its own; the caller supplies both source and flags.
 */
package app.api.callback;

import app.builder.AttributeBuilder;

public final class CancelledEvent extends AttributeBuilder{
	public CancelledEvent(final Object source, final int flags){
		super(source, flags);
	}
}
