/*
 * Mutable holder with one public String field, null until set.
 */
package app.api.callback;

public final class TextHolder{
	public String text;
}
