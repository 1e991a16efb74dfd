/*
 * Drives the insurance flow from the insurer dashboard to the quote screen and on into hiring. The
 * vehicle saved in the session supplies the plate, which goes into the dashboard request path and
 * into the select body. The quote activity is built from the intent the dashboard started. Its
 * answers are registered only after the dashboard step and before that activity is created.
 */
package br.com.dormerix.zonaazul.activity.insurer.insurance

import androidx.test.core.app.ApplicationProvider
import app.session2.SessionManager2
import br.com.dormerix.zonaazul.ApiServer
import br.com.dormerix.zonaazul.App
import br.com.dormerix.zonaazul.ComposeScreen
import br.com.dormerix.zonaazul.activity.insurer.InsurerQuoteActivity
import br.com.dormerix.zonaazul.idleUntil
import br.com.dormerix.zonaazul.layOutPending
import br.com.dormerix.zonaazul.model.Vehicle
import br.com.dormerix.zonaazul.signIn
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class InsurerDashboardActivityTest {
    @get:Rule val server = ApiServer()

    @Test
    fun quotesTheVehicleAndHiresTheChosenOffer() {
        signIn()
        SessionManager2.saveVehicle(ApplicationProvider.getApplicationContext<App>(), Vehicle("CAR", 7L, "ABC1D23", "Fiat", "1", "Uno", "2"))
        server.answer("GET /insurer/insurer/home/ABC1D23",
            """{"title":"Seguro auto","vehicle":{"id":"m1","name":"Uno","model":"Uno Mille 1.0","manufactureYear":2015,"modelYear":2015,"zeroKm":false}}""")
        val dashboard = Robolectric.buildActivity(InsurerDashboardActivity::class.java).setup().get()
        // The wait is for the model text from the nested vehicle object of the home answer, not
        // the saved vehicle's own model.
        idleUntil(20000) { "Uno Mille 1.0" in ComposeScreen.texts(dashboard) }

        ComposeScreen.click(dashboard, "Cotar seguro")
        idleUntil(20000) { true }
        val quote = shadowOf(dashboard).nextStartedActivity
        assertEquals(InsurerQuoteActivity::class.java.name, quote.component!!.className)

        server.answer("GET /insurer/insurance/quote/status", """{"status":"QUOTATION_READY"}""")
        server.answer("GET /insurer/insurance/quote",
            """[{"title":"Ofertas","quotes":[{"id":31,"insuranceCompany":{"name":"Seguradora Azul"},"title":"R$ 1.200,00 por ano","transmissionType":"NATIVE"}]}]""")
        server.answer("POST /insurer/insurance/quote/select", """[{"title":"Dados do condutor","fields":[]}]""")
        // Because the quote activity is built from the dashboard's started intent, any extras the
        // dashboard put on it reach the quote screen as they are.
        val screen = Robolectric.buildActivity(InsurerQuoteActivity::class.java, quote).setup().get()
        idleUntil(20000) { layOutPending(screen); "Seguradora Azul" in ComposeScreen.texts(screen) }
        ComposeScreen.click(screen, "Contratar")
        idleUntil(20000) { server.calls("POST /insurer/insurance/quote/select").isNotEmpty() }
        // The body must match exactly: quote id 31 from the offer, then the saved vehicle's plate,
        // in that key order and with no other fields.
        assertEquals("""{"quoteId":31,"registrationPlate":"ABC1D23"}""", server.calls("POST /insurer/insurance/quote/select")[0].body!!.utf8())
        // After the select call the screen's status becomes TRANSMISSION, and its current form is
        // the first entry of the select answer.
        idleUntil(20000) { screen.quotationStatus.value == "TRANSMISSION" && screen.currentForm?.title == "Dados do condutor" }   // the hiring form
    }
}
