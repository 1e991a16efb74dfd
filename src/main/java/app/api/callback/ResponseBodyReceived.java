/*
 * Carries an OkHttp ResponseBody tagged with a VehicleDebitRequestEvent; the body's stream can be
 * read only once, so only one consumer should read it; type is always 9.
 */
package app.api.callback;

import app.builder.AttributeBuilder;
import okhttp3.ResponseBody;

public final class ResponseBodyReceived extends AttributeBuilder {
    public final ResponseBody responseBody;

    public ResponseBodyReceived(VehicleDebitRequestEvent vehicleDebitRequestEvent, ResponseBody responseBody) {
        super(vehicleDebitRequestEvent, 9);
        this.responseBody = responseBody;
    }
}
