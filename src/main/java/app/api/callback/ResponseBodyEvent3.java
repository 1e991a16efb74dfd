/*
 * Carries a raw OkHttp response body back to a VehicleDebitHolder22, the event ApiEventHandler3
 * turns into a downloadVehicleDebit call.
 */
package app.api.callback;

import app.builder.AttributeBuilder;
import okhttp3.ResponseBody;

public final class ResponseBodyEvent3 extends AttributeBuilder {
    public final ResponseBody responseBody;

    public ResponseBodyEvent3(VehicleDebitHolder22 source, ResponseBody responseBody) {
        super(source, 9);
        this.responseBody = responseBody;
    }
}
