/*
 * Carries a TrafficRestrictionToday for a TextHolder source, the mutable String holder in this
 * package; AttributeBuilder receives the source and the constant 9, then the restriction is
 * stored.
 */
package app.api.callback;

import app.builder.AttributeBuilder;
import br.com.dormerix.zonaazul.model.TrafficRestrictionToday;

public final class TrafficRestrictionEvent extends AttributeBuilder{
	public final TrafficRestrictionToday trafficRestrictionToday;

	public TrafficRestrictionEvent(final TextHolder source, final TrafficRestrictionToday trafficRestrictionToday){
		super(source, 9);
		this.trafficRestrictionToday = trafficRestrictionToday;
	}
}
