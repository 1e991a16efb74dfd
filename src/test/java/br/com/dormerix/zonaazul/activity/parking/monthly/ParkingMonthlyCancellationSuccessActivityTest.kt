/*
 * Checks that the monthly parking cancellation success screen shows the title of the
 * CancellationStatus it gets as an extra, and finishes when "Fechar" is tapped. No server answers
 * are registered, so the content comes only from the intent.
 */
package br.com.dormerix.zonaazul.activity.parking.monthly

import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import br.com.dormerix.zonaazul.App
import br.com.dormerix.zonaazul.ComposeScreen
import br.com.dormerix.zonaazul.model.parking.monthly.CancellationStatus
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ParkingMonthlyCancellationSuccessActivityTest {

    @Test
    fun fecharLeavesTheCancelledPlansSuccess() {
        val app = ApplicationProvider.getApplicationContext<App>()
        val activity = Robolectric.buildActivity(ParkingMonthlyCancellationSuccessActivity::class.java,
            Intent(app, ParkingMonthlyCancellationSuccessActivity::class.java)
                .putExtra("cancellationStatus", CancellationStatus("Plano cancelado", "Até breve"))).setup().get()
        ComposeScreen.runUntil { "Plano cancelado" in ComposeScreen.texts(activity) }
        ComposeScreen.click(activity, "Fechar")
        // isFinishing becomes true once finish is called, so no further frames are needed to see
        // that the screen is leaving.
        assertTrue(activity.isFinishing)
    }
}
