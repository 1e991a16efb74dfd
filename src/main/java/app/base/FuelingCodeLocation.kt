package app.base

import android.location.Location
import android.os.Handler
import androidx.compose.runtime.MutableState
import app.location.GeoLocationManager
import br.com.dormerix.zonaazul.activity.fuel.FuelingCodeActivity

// The fueling code screen's location retry state under the names LocationCallbackAdapter reads.
var FuelingCodeActivity.locationAttempts: Int
    get() = retryCount
    set(value) {
        retryCount = value
    }

val FuelingCodeActivity.handler: Handler
    get() = mainHandler

val FuelingCodeActivity.locationRetry: Runnable
    get() = retryRunnable

val FuelingCodeActivity.locationState: MutableState<Location?>
    get() = location

val FuelingCodeActivity.locationHelper: GeoLocationManager?
    get() = locationManager
