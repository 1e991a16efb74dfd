/*
 * Immutable wrapper for a single boxed Long counter, which may be null.
 */
package app.api.callback;

public final class CounterHolder{
	public final Long counter;

	public CounterHolder(final Long counter){
		this.counter = counter;
	}
}
