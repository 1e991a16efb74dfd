package app.api.callback;

/**
 * Code is final and unchecked; null and empty strings are kept.
 */
public final class CodeHolder2{
	public final String code;

	public CodeHolder2(final String code){
		this.code = code;
	}
}
