package app.api.callback;

/**
 * Objeto contendo um número longo.
 */
public final class IdentifierHolder{
	/**
	 * Boxed, so null is allowed; compare with equals, not ==.
	 */
	public final Long identifier;

	public IdentifierHolder(final Long identifier){
		this.identifier = identifier;
	}
}
