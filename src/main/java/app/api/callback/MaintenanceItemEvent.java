/*
 * Delivers a MaintenanceItem for a ReferenceWithId source; the source and the constant 9 are
 * handed to AttributeBuilder before the item is stored.
 */
package app.api.callback;

import app.builder.AttributeBuilder;
import br.com.dormerix.zonaazul.model.MaintenanceItem;

public final class MaintenanceItemEvent extends AttributeBuilder{
	public final MaintenanceItem maintenanceItem;

	public MaintenanceItemEvent(final ReferenceWithId source, final MaintenanceItem maintenanceItem){
		super(source, 9);
		this.maintenanceItem = maintenanceItem;
	}
}
