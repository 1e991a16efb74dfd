/*
 * Immutable pair of a String code and a boxed Integer count, either possibly null.
 */
package app.api.callback;

public final class CodeCountPair{
	public final String code;
	public final Integer count;

	public CodeCountPair(final String code, final Integer count){
		this.code = code;
		this.count = count;
	}
}
