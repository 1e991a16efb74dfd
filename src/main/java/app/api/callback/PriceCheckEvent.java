/*
 * Carries a CheckPrice result for an EmptyEventB2 source; the constructor forwards the source and
 * the constant 9 to AttributeBuilder.
 */
package app.api.callback;

import app.builder.AttributeBuilder;
import br.com.dormerix.zonaazul.model.CheckPrice;

public final class PriceCheckEvent extends AttributeBuilder{
	public final CheckPrice checkPrice;

	public PriceCheckEvent(final EmptyEventB2 source, final CheckPrice checkPrice){
		super(source, 9);
		this.checkPrice = checkPrice;
	}
}
