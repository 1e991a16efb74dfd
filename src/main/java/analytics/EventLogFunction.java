/*
 * A script-callable function that checks its one or two arguments and forwards a named event, with
 * an optional parameter object turned into a Bundle, to the measurement proxy. The timestamp and
 * origin come from the event held by the listener's owner, which evaluate casts to
 * CustomEvaluatorProxy. A RemoteException from the proxy is logged, and the function returns
 * undefined either way.
 */
package analytics;

import android.os.Bundle;
import android.os.RemoteException;

import app.dispatch.TaggedHolder;
import listeners.InputListenerLambda;
import bi.Checks;

public final class EventLogFunction extends BaseFunction {

    public final measurement.MeasurementProxy measurementProxy;

    public final InputListenerLambda listener;

    public EventLogFunction(measurement.MeasurementProxy measurementProxy, InputListenerLambda inputListenerLambda) {
        this.measurementProxy = measurementProxy;
        this.listener = inputListenerLambda;
    }

    // Logs an event named by the first argument, with optional parameters from the second.
    @Override
    public final JsValue evaluate(TaggedHolder taggedHolder, JsValue... jsValueArr) {
        int length = jsValueArr.length;
        // Zero arguments or more than two fail here, before anything is logged.
        Checks.checkArgument(length == 1 || length == 2);
        Checks.checkArgument(jsValueArr[0] instanceof JsString);
        InternalValue undefined = InternalValue.UNDEFINED;
        JsValue params = length > 1 ? jsValueArr[1] : undefined;
        // The parameters may be omitted or undefined, but any other non-object value fails the
        // check.
        Checks.checkArgument(params == undefined || params instanceof JsObject);
        MeasurementEvent measurementEvent = ((CustomEvaluatorProxy) this.listener.owner).currentEvent;
        String str = ((JsString) jsValueArr[0]).value;
        // With no parameters the proxy receives a null bundle.
        Bundle bundle = params != undefined ? AppLog.toBundle(((JsObject) params).entries) : null;
        try {
            this.measurementProxy.logEvent(
                    measurementEvent.timestamp.getTime(), bundle, measurementEvent.origin, str);
        } catch (RemoteException e) {
            AppLog.logError(
                    "Error calling measurement proxy:".concat(String.valueOf(e.getMessage())));
        }
        // The result is undefined whether or not the proxy call succeeded.
        return undefined;
    }
}
