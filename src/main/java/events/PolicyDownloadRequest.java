package events;

import app.api.callback.VehicleDebitRequestEvent;
import br.com.dormerix.zonaazul.model.VehicleDebitRequest;

/**
 * Downloads the vehicle's policy file (POST insurance-policy/download, as VehicleDebitRequestEvent); a background
 * download (TRUE) only refreshes the local copy.
 */
public final class PolicyDownloadRequest extends VehicleDebitRequestEvent {
    public final Boolean background;

    public PolicyDownloadRequest(VehicleDebitRequest request, Boolean background) {
        super(request);
        this.background = background;
    }
}
