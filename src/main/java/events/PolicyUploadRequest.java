package events;

import app.api.callback.VehicleDebitHolder2;
import br.com.dormerix.zonaazul.model.VehicleDebitRequest;

/** Adds the uploaded policy file to the vehicle (POST insurance-policy/file-import/add, as VehicleDebitHolder2). */
public final class PolicyUploadRequest extends VehicleDebitHolder2 {
    public PolicyUploadRequest(VehicleDebitRequest request) {
        super(request);
    }
}
