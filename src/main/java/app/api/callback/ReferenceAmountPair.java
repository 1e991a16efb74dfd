/*
 * Immutable pair of a String reference and a boxed Long amount, both possibly null.
 */
package app.api.callback;

public final class ReferenceAmountPair{
	public final String reference;
	public final Long amount;

	public ReferenceAmountPair(final String reference, final Long amount){
		this.reference = reference;
		this.amount = amount;
	}
}
