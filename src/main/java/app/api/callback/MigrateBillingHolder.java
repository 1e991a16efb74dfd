/*
 * Immutable wrapper for a MigrateBillingRequest; MigrateBillingEvent's constructor takes this
 * holder as its source parameter.
 */
package app.api.callback;

import br.com.dormerix.zonaazul.model.parking.monthly.MigrateBillingRequest;

public final class MigrateBillingHolder{
	public final MigrateBillingRequest migrateBillingRequest;

	public MigrateBillingHolder(final MigrateBillingRequest migrateBillingRequest){
		this.migrateBillingRequest = migrateBillingRequest;
	}
}
