/*
 * Pairs a PhoneValue source with the BusinessCard it produced; AttributeBuilder gets the source
 * and constant 9, and the card is kept final.
 */
package app.api.callback;

import app.builder.AttributeBuilder;
import br.com.dormerix.zonaazul.model.BusinessCard;

public final class BusinessCardEvent extends AttributeBuilder{
	public final BusinessCard businessCard;

	public BusinessCardEvent(final PhoneValue source, final BusinessCard businessCard){
		super(source, 9);
		this.businessCard = businessCard;
	}
}
