/*
 * Immutable pair of a boxed Long number followed by a String label.
 */
package app.api.callback;

public final class NumberLabelPair{
	public final Long number;
	public final String label;

	public NumberLabelPair(final Long number, final String label){
		this.number = number;
		this.label = label;
	}
}
