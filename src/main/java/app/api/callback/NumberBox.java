/*
 * Mutable box with one public Long field, null until assigned.
 */
package app.api.callback;

public final class NumberBox{
	public Long number;
}
