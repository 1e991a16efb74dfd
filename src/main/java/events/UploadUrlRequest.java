package events;

import app.api.callback.VehicleDebitHolder;
import br.com.dormerix.zonaazul.model.VehicleDebitRequest;

/** Asks where to upload the vehicle's policy file (POST insurance-policy/file-import/prepare-upload, as VehicleDebitHolder). */
public final class UploadUrlRequest extends VehicleDebitHolder {
    public UploadUrlRequest(VehicleDebitRequest request) {
        super(request);
    }
}
