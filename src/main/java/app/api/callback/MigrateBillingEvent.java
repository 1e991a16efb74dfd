/*
 * Pairs a MigrateBillingHolder source, which wraps the MigrateBillingRequest, with the
 * MigrateBillingResponse; the constructor passes the source and constant 9 to AttributeBuilder,
 * then stores the response.
 */
package app.api.callback;

import app.builder.AttributeBuilder;
import br.com.dormerix.zonaazul.model.parking.monthly.MigrateBillingResponse;

public final class MigrateBillingEvent extends AttributeBuilder{
	public final MigrateBillingResponse migrateBillingResponse;

	public MigrateBillingEvent(final MigrateBillingHolder source, final MigrateBillingResponse migrateBillingResponse){
		super(source, 9);
		this.migrateBillingResponse = migrateBillingResponse;
	}
}
