/*
 * Holds a raw okhttp ResponseBody with its CcbPreviewRequest under code 9. The body can be read
 * only once and must be closed afterward.
 */
package app.api.callback;

import app.builder.AttributeBuilder;
import okhttp3.ResponseBody;

public final class ResponseBodyEvent2 extends AttributeBuilder {
    public final ResponseBody body;

    public ResponseBodyEvent2(CcbPreviewRequest request, ResponseBody body) {
        super(request, 9);
        this.body = body;
    }
}
