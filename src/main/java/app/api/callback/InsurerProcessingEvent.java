/*
 * AttributeBuilder subtype whose insurerProcessing field is public, non-final and left unset by
 * the constructor, so it stays null until assigned.
 */
package app.api.callback;

import app.builder.AttributeBuilder;
import br.com.dormerix.zonaazul.model.form.InsurerProcessing;

public final class InsurerProcessingEvent extends AttributeBuilder{
	public InsurerProcessing insurerProcessing;

	public InsurerProcessingEvent(final Object source, final int flags){
		super(source, flags);
	}
}
