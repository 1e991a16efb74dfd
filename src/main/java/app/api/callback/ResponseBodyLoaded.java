/*
 * Carries an OkHttp ResponseBody tagged with a CounterHolder; the body's stream can be read only
 * once, and the type is always 9.
 */
package app.api.callback;

import app.builder.AttributeBuilder;
import okhttp3.ResponseBody;

public final class ResponseBodyLoaded extends AttributeBuilder {
    public final ResponseBody responseBody;

    public ResponseBodyLoaded(CounterHolder tag, ResponseBody responseBody) {
        super(tag, 9);
        this.responseBody = responseBody;
    }
}
