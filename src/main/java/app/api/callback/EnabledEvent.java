/*
 * Records an enabled flag for a MaintenanceAlertEvent source, passing that source and the constant
 * 9 upward.
 */
package app.api.callback;

import app.builder.AttributeBuilder;

public final class EnabledEvent extends AttributeBuilder{
	public final boolean enabled;

	public EnabledEvent(final MaintenanceAlertEvent source, final boolean enabled){
		super(source, 9);
		this.enabled = enabled;
	}
}
