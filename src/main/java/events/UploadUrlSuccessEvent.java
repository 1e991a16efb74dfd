package events;

import app.builder.AttributeBuilder;
import br.com.dormerix.zonaazul.model.UploadImage;

/** The upload URL for the policy file came (POST insurance-policy/file-import/prepare-upload). */
public class UploadUrlSuccessEvent extends AttributeBuilder {

    /** Where the policy file goes (url) and the name it gets there (image). */
    public UploadImage upload;

    public UploadUrlSuccessEvent(Object request, int code) {
        super(request, code);
    }
}
