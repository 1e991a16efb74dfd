/*
 * Holds a TollTagBillingConfiguration, named tollTagSettings, for a BillingConfigurationHolder
 * source; the constructor forwards that source and the constant 9 to AttributeBuilder.
 */
package app.api.callback;

import app.builder.AttributeBuilder;
import br.com.dormerix.zonaazul.model.TollTagBillingConfiguration;

public final class TollTagConfigEvent extends AttributeBuilder{
	public final TollTagBillingConfiguration tollTagSettings;

	public TollTagConfigEvent(final BillingConfigurationHolder source, final TollTagBillingConfiguration tollTagSettings){
		super(source, 9);
		this.tollTagSettings = tollTagSettings;
	}
}
