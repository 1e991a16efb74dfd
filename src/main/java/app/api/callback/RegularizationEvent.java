/*
 * Holds the Regularization for a MessageText source; the constructor passes the source and the
 * constant 9 to AttributeBuilder and keeps the result.
 */
package app.api.callback;

import app.builder.AttributeBuilder;
import br.com.dormerix.zonaazul.model.Regularization;

public final class RegularizationEvent extends AttributeBuilder{
	public final Regularization regularization;

	public RegularizationEvent(final MessageText source, final Regularization regularization){
		super(source, 9);
		this.regularization = regularization;
	}
}
