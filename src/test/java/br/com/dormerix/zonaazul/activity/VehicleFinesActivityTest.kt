package br.com.dormerix.zonaazul.activity

import android.app.Application
import android.widget.TextView
import analytics2.DashboardLauncher
import androidx.test.core.app.ApplicationProvider
import br.com.dormerix.zonaazul.ApiServer
import br.com.dormerix.zonaazul.idleUntil
import br.com.dormerix.zonaazul.signIn
import br.com.jalravo.R
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class VehicleFinesActivityTest {
    @get:Rule val server = ApiServer()

    /** A car's fines (the dashboard's FINES entry), as the payment provider lists them: each row shows the fine's reference and amount. */
    @Test
    fun listsTheFinesWithTheirAmounts() {
        signIn(fields = """"vehicles":[{"id":7,"registrationPlate":"ABC1D23","renavam":"12345678901","state":"SP"}]""")
        server.answer("POST /tax/tickets/provider", """{"debits":[{"id":1,"referenceCode":"AIT-5521","order":{"total":195.23}}]}""")
        val app = ApplicationProvider.getApplicationContext<Application>()
        DashboardLauncher(app, "FINES").launch(0)
        val activity = Robolectric.buildActivity(VehicleFinesActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        idleUntil { activity.binding.debitsList.childCount == 1 }

        assertTrue(server.calls("POST /tax/tickets/provider").single().body!!.utf8().contains("ABC1D23"))
        val row = activity.binding.debitsList.getChildAt(0).findViewById<TextView>(R.id.label)!!.text.toString()
        assertTrue(row, "AIT-5521" in row && "195,23" in row)
    }
}
