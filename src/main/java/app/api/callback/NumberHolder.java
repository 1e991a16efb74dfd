package app.api.callback;

/**
 * Objeto contendo um número.
 */
public final class NumberHolder{
	/**
	 * Boxed Long, so null is allowed; unboxing a null throws.
	 */
	public final Long number;

	public NumberHolder(final Long number){
		this.number = number;
	}
}
