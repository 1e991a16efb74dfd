/*
 * Carries an UploadUrl with its TextValue request, which is forwarded with the fixed status 9 to
 * AttributeBuilder.
 */
package app.api.callback;

import app.builder.AttributeBuilder;
import br.com.dormerix.zonaazul.model.UploadUrl;

public final class TagDisputeUploadEvent extends AttributeBuilder {
    public final UploadUrl uploadUrl;
    public TagDisputeUploadEvent(TextValue r, UploadUrl u) {
        super(r, 9);
        this.uploadUrl = u;
    }
}
