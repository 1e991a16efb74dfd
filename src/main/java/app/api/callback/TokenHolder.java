/*
 * Immutable wrapper around one String token, stored exactly as passed.
 */
package app.api.callback;

public final class TokenHolder{
	public final String token;

	public TokenHolder(final String token){
		this.token = token;
	}
}
