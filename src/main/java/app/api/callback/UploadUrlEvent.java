/*
 * Event pairing an UploadUrl with its VehiclePictureHolder2 source, not VehiclePictureHolder; that
 * source and 9 go to AttributeBuilder.
 */
package app.api.callback;

import app.builder.AttributeBuilder;
import br.com.dormerix.zonaazul.model.UploadUrl;

public final class UploadUrlEvent extends AttributeBuilder {

    public final UploadUrl uploadUrl;

    public UploadUrlEvent(VehiclePictureHolder2 vehiclePictureHolder2, UploadUrl uploadUrl) {
        super(vehiclePictureHolder2, 9);
        this.uploadUrl = uploadUrl;
    }
}
