package app.api.callback;

import app.builder.AttributeBuilder;
import br.com.dormerix.zonaazul.model.UploadImage;

/**
 * Success event that ResponseCallback posts: the request it answers, under code 9, and what the server sent.
 */
public final class ImageUploaded extends events.UploadUrlSuccessEvent {
    public final UploadImage image;

    public ImageUploaded(Object request, UploadImage image) {
        super(request, 9);
        this.image = image;
        upload = image;
    }
}
