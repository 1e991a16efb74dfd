/*
 * Holds one InsurerQuoteSelectBody in a final field; it matches InsurerQuoteHolder in shape, yet
 * the two types are not interchangeable.
 */
package app.api.callback;

import br.com.dormerix.zonaazul.model.form.InsurerQuoteSelectBody;

public final class InsurerQuoteSelectHolder{
	public final InsurerQuoteSelectBody insurerQuoteSelectBody;

	public InsurerQuoteSelectHolder(final InsurerQuoteSelectBody insurerQuoteSelectBody){
		this.insurerQuoteSelectBody = insurerQuoteSelectBody;
	}
}
