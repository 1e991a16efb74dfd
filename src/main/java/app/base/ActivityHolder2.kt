package app.base

import android.os.Bundle
import br.com.dormerix.zonaazul.model.PaymentFingerprint

/**
 * Stand-in for the 3DS2 SDK's device-data collection (the SDK is not served, README): run off the
 * main thread for an order's or a card's fingerprint step, it collects no device data and hands
 * the screen a null body on its main thread, as a device without the SDK would.
 */
class ActivityHolder2(
    val activity: BaseActivity2,
    private val fingerprint: PaymentFingerprint,
    private val extras: Bundle
) : Runnable {
    override fun run() {
        activity.runOnUiThread { activity.onFingerprintReady(extras, null) }
    }
}
