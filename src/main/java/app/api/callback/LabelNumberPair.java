/*
 * Immutable pair of a String label and a boxed Long number.
 */
package app.api.callback;

public final class LabelNumberPair{
	public final String label;
	public final Long number;

	public LabelNumberPair(final String label, final Long number){
		this.label = label;
		this.number = number;
	}
}
