/*
 * The constructor forwards both arguments to AttributeBuilder. The public detail field starts null
 * and is assigned after construction.
 */
package app.api.callback;

import app.builder.AttributeBuilder;
import br.com.dormerix.zonaazul.model.VehicleModelDetail;

public final class VehicleModelDetailEvent extends AttributeBuilder {
    public VehicleModelDetail detail;

    public VehicleModelDetailEvent(Object plate, int code) {
        super(plate, code);
    }
}
