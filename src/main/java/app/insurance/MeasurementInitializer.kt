/*
 * Registers a BoltsMeasurementEventListener with the app's LocalBroadcastManager for measurement
 * event broadcasts, unless BoltsMeasurementEventListener.a() already returns a non-null value.
 * Each step runs only while CrashShieldHandler does not report the class or object as crashing,
 * and any throwable goes to handleThrowable instead of propagating. The new listener is then
 * assigned to the static field c.
 */
package app.insurance

import android.content.Context
import android.content.IntentFilter
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.facebook.internal.BoltsMeasurementEventListener
import com.facebook.internal.instrument.crashshield.CrashShieldHandler

object MeasurementInitializer {
    fun registerMeasurement(context: Context) {
        if (BoltsMeasurementEventListener.a() != null) {
            BoltsMeasurementEventListener.a()
            return
        }
        val receiver = BoltsMeasurementEventListener(context)
        // Register the listener for measurement broadcasts, guarded by the crash shield
        if (!CrashShieldHandler.isObjectCrashing(BoltsMeasurementEventListener::class.java)) {
            try {
                if (!CrashShieldHandler.isObjectCrashing(receiver)) {
                    try {
                        val broadcastManager = LocalBroadcastManager.getInstance(receiver.applicationContext)
                        broadcastManager.registerReceiver(
                            receiver,
                            IntentFilter("com.parse.bolts.measurement_event")
                        )
                    } catch (e: Throwable) {
                        // A failure inside registration is charged to the receiver object, while
                        // one in the outer check is charged to the class.
                        CrashShieldHandler.handleThrowable(e, receiver)
                    }
                }
            } catch (e: Throwable) {
                CrashShieldHandler.handleThrowable(e, BoltsMeasurementEventListener::class.java)
            }
        }
        // Keep the new listener as the shared instance
        if (!CrashShieldHandler.isObjectCrashing(BoltsMeasurementEventListener::class.java)) {
            // The assignment sits in its own check, so a throwable caught during registration does
            // not skip it unless the class is then reported as crashing.
            try {
                BoltsMeasurementEventListener.c = receiver
            } catch (e: Throwable) {
                CrashShieldHandler.handleThrowable(e, BoltsMeasurementEventListener::class.java)
            }
        }
        BoltsMeasurementEventListener.a()
    }
}
