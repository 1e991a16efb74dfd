package base

import android.os.Bundle

import br.com.dormerix.zonaazul.activity.CreatePaymentMethodActivity
import br.com.dormerix.zonaazul.model.PaymentFingerprint

/**
 * The card's 3DS fingerprint step of CreatePaymentMethodActivity, run off the UI thread: the
 * device data comes from the 3DS2 SDK, which is not here (as app.base.ActivityHolder2), so the card
 * is submitted without a fingerprint body.
 */
class FingerprintRunnable(
    val activity: CreatePaymentMethodActivity,
    val fingerprint: PaymentFingerprint,
    val data: Bundle
) : Runnable {

    override fun run() {
        activity.runOnUiThread { activity.submitPaymentMethod(data, null) }
    }
}
