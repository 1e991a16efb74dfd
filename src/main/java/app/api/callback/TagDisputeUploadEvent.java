package app.api.callback;

import app.builder.AttributeBuilder;
import br.com.dormerix.zonaazul.model.TagDisputeUploadUrl;

public final class TagDisputeUploadEvent extends AttributeBuilder {
    public final TagDisputeUploadUrl uploadUrl;
    /**
     * Status is fixed at 9; the upload URL object is stored as given.
     */
    public TagDisputeUploadEvent(TextValue r, TagDisputeUploadUrl u) {
        super(r, 9);
        this.uploadUrl = u;
    }
}
