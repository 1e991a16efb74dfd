package br.com.dormerix.zonaazul.activity.parking.monthly

import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import br.com.dormerix.zonaazul.ApiServer
import br.com.dormerix.zonaazul.App
import br.com.dormerix.zonaazul.composeNode
import br.com.dormerix.zonaazul.idleUntil
import br.com.dormerix.zonaazul.signIn
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ParkingMonthlyDashboardActivityTest {
    @get:Rule val server = ApiServer()

    @Test
    fun theDashboardListsTheGaragesWhoseContractsMoveToMonthlyParking() {
        signIn()
        val app = ApplicationProvider.getApplicationContext<App>()
        server.answer("GET /monthly-parking/contract/credentials",
            """{"hasAny":true,"links":[],"migration":{"garages":[{"id":4,"name":"Garagem Centro","address":"Rua Augusta, 100"}]}}""")
        val activity = Robolectric.buildActivity(ParkingMonthlyDashboardActivity::class.java,
            Intent(app, ParkingMonthlyDashboardActivity::class.java)).setup().get()
        idleUntil { activity.credentialsState.value != null }
        composeNode(activity.window.decorView, "Garagem Centro")
        composeNode(activity.window.decorView, "Rua Augusta, 100")
        assertEquals(1, server.calls("GET /monthly-parking/contract/credentials").size)
    }
}
