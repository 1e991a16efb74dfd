/*
 * Opens the monthly payment success screen with an empty intent, waits for its "Pagamento
 * confirmado!" heading and checks that Fechar finishes the activity, with no sign-in or server
 * involved.
 */
package br.com.dormerix.zonaazul.activity.parking.monthly

import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import br.com.dormerix.zonaazul.App
import br.com.dormerix.zonaazul.ComposeScreen
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ParkingMonthlyPaymentSuccessActivityTest {

    @Test
    fun fecharLeavesThePaymentSuccess() {
        val app = ApplicationProvider.getApplicationContext<App>()
        val activity = Robolectric.buildActivity(ParkingMonthlyPaymentSuccessActivity::class.java,
            Intent(app, ParkingMonthlyPaymentSuccessActivity::class.java)).setup().get()
        // The heading is awaited so the click lands on a composed screen.
        ComposeScreen.runUntil { "Pagamento confirmado!" in ComposeScreen.texts(activity) }
        ComposeScreen.click(activity, "Fechar")
        assertTrue(activity.isFinishing)
    }
}
