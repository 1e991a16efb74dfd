/*
 * Immutable ordered pair of Strings, kept in first and second.
 */
package app.api.callback;

public final class TextPair{
	public final String first;
	public final String second;

	public TextPair(final String first, final String second){
		this.first = first;
		this.second = second;
	}
}
