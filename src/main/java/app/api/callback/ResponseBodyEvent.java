/*
 * Pairs an okhttp ResponseBody and its content type string with a NumberLabelPair source, passed
 * with 9 to AttributeBuilder; the body stream can be read only once.
 */
package app.api.callback;

import app.builder.AttributeBuilder;
import okhttp3.ResponseBody;

public final class ResponseBodyEvent extends AttributeBuilder {

    public final ResponseBody body;
    public final String contentType;

    public ResponseBodyEvent(NumberLabelPair numberLabelPair, ResponseBody body, String contentType) {
        super(numberLabelPair, 9);
        this.body = body;
        this.contentType = contentType;
    }
}
