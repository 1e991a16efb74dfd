package app.api.callback;

/**
 * Boxed Long, so null is allowed; compare ids with equals, not ==.
 */
public final class IdHolder{
	public final Long id;

	public IdHolder(final Long id){
		this.id = id;
	}
}
