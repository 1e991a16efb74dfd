package app.api.callback;

/**
 * The order's id (a boxed Long) or its external reference (a String); null is allowed. Compare
 * ids with equals, not ==.
 */
public final class IdHolder{
	public final Object id;

	public IdHolder(final Object id){
		this.id = id;
	}
}
