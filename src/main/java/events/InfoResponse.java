package events;

import java.util.List;

import br.com.dormerix.zonaazul.model.VehicleVersion;

/** The version rows (name and id) answering a VehicleInfoRequest. */
public final class InfoResponse {
    public final VehicleInfoRequest request;
    public final List<VehicleVersion> data;

    public InfoResponse(VehicleInfoRequest request, List<VehicleVersion> data) {
        this.request = request;
        this.data = data;
    }
}
