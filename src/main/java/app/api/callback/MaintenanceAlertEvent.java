/*
 * Immutable pair of a String id and a MaintenanceAlertRequest.
 */
package app.api.callback;

import br.com.dormerix.zonaazul.model.MaintenanceAlertRequest;

public final class MaintenanceAlertEvent {

    public final String id;
    public final MaintenanceAlertRequest request;

    public MaintenanceAlertEvent(String id, MaintenanceAlertRequest request) {
        this.id = id;
        this.request = request;
    }
}
