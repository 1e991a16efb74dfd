/*
 * Immutable request object holding one String code, stored as passed.
 */
package app.api.callback;

public final class InsurerProcessingRequest{
	public final String code;

	public InsurerProcessingRequest(final String code){
		this.code = code;
	}
}
