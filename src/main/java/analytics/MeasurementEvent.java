/*
 * Carries one named event with its parameters, origin and timestamp. It also acts as a clock whose
 * wall time is fixed at that timestamp while elapsed time stays live. Measurements are fetched
 * from the proxy on first request and cached after that.
 */
package analytics;

import android.os.Bundle;
import android.os.RemoteException;
import android.os.SystemClock;

import java.util.Date;
import java.util.Map;

import timing.Clock;
import measurement.MeasurementProxy;

public final class MeasurementEvent implements Clock {

    public final String name;
    public final String origin;
    public final Bundle params;
    public final Date timestamp;
    public Map measurements;
    public final MeasurementProxy proxy;
    public boolean enabled;

    public MeasurementEvent(String name, Bundle params, String origin, Date timestamp, boolean enabled,
                            MeasurementProxy proxy) {
        this.name = name;
        // A null bundle is replaced by an empty one, so params is never null.
        if (params == null) {
            params = new Bundle();
        }
        this.params = params;
        this.timestamp = timestamp;
        this.origin = origin;
        this.enabled = enabled;
        this.proxy = proxy;
    }

    @Override
    public final long currentTimeMillis() {
        return this.timestamp.getTime();
    }

    @Override
    public final long elapsedRealtime() {
        return SystemClock.elapsedRealtime();
    }

    public final Map getMeasurements() {
        // A failed fetch is logged and leaves the field null, so this call returns null and the
        // next call tries again.
        if (this.measurements == null) {
            try {
                this.measurements = this.proxy.fetchMeasurements();
            } catch (RemoteException e) {
                String tmp = String.valueOf(e.getMessage());
                AppLog.error("Error calling measurement proxy:".concat(tmp));
            }
        }
        return this.measurements;
    }
}
