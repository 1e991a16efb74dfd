/*
 * Carries a PaymentChallenge and a confirmed flag for a TimedCode source; AttributeBuilder
 * receives the source and the constant 9, and both values are stored in final fields.
 */
package app.api.callback;

import app.builder.AttributeBuilder;
import br.com.dormerix.zonaazul.model.PaymentChallenge;

public final class PaymentChallengeEvent extends AttributeBuilder{
	public final PaymentChallenge paymentChallenge;
	public final boolean confirmed;

	public PaymentChallengeEvent(final TimedCode source, final PaymentChallenge paymentChallenge, final boolean confirmed){
		super(source, 9);
		this.paymentChallenge = paymentChallenge;
		this.confirmed = confirmed;
	}
}
