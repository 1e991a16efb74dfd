/*
 * Carries a TollTagBillingConfiguration for a TextHolder2 source; AttributeBuilder receives the
 * source and the constant 9. TollTagConfigEvent holds the same configuration type but takes a
 * different source type.
 */
package app.api.callback;

import app.builder.AttributeBuilder;
import br.com.dormerix.zonaazul.model.TollTagBillingConfiguration;

public final class TollTagBillingEvent extends AttributeBuilder{
	public final TollTagBillingConfiguration tollTagBillingConfiguration;

	public TollTagBillingEvent(final TextHolder2 source, final TollTagBillingConfiguration tollTagBillingConfiguration){
		super(source, 9);
		this.tollTagBillingConfiguration = tollTagBillingConfiguration;
	}
}
