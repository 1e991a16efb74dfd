/*
 * Pairs a string request id with a MaintenanceRequest, both stored in final fields by the
 * constructor.
 */
package app.api.callback;

import br.com.dormerix.zonaazul.model.MaintenanceRequest;

public final class MaintenanceHolder {
    public final String requestId;
    public final MaintenanceRequest maintenanceRequest;

    public MaintenanceHolder(String id, MaintenanceRequest m) {
        this.requestId = id;
        this.maintenanceRequest = m;
    }
}
