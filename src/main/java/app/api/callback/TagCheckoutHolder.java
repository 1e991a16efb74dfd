/*
 * Mutable holder whose public tagCheckoutBody field stays null until assigned.
 */
package app.api.callback;

import br.com.dormerix.zonaazul.model.TagCheckoutBody;

public final class TagCheckoutHolder{
	public TagCheckoutBody tagCheckoutBody;
}
