/*
 * Walks two routes into the register screen with a scripted server. The first route picks the only
 * subtype and answers each question page in turn. It then submits the summary and checks the POST
 * body and the move to the dashboard. The second route picks Etanol in the dashboard's sheet and
 * checks that the register asks the ETHANOL questions. Each screen after the first is built from
 * the Intent its predecessor started, so extras pass on as the app sends them.
 */
package br.com.dormerix.zonaazul.activity.fuel.control

import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import br.com.dormerix.zonaazul.ApiServer
import br.com.dormerix.zonaazul.ComposeScreen
import br.com.dormerix.zonaazul.signIn
import br.com.jalravo.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FuelControlRegisterActivityTest {
    @get:Rule val server = ApiServer()

    /**
     * Registering a fueling: the fuel picked, each of the server's questions is shown and answered one step at a time,
     * the summary sends the fueling (POST fuel-control) and goes back to the fuel control dashboard.
     */
    @Test
    fun answersTheQuestionsAndSendsTheFueling() {
        // The vehicle lists only GASOLINE, so the list waits for one row; its id 7 must reach the
        // body as vehicleId.
        signIn(fields = """"vehicles":[{"id":7,"registrationPlate":"ABC1D23","fuelTypes":[{"type":"GASOLINE"}]}]""")
        server.answer("GET /fuel/fuel-type/subtypes", """[{"type":"GASOLINE","subtype":"COMMON","title":"Gasolina comum"}]""")
        // Two questions make two pages; their field names, value and volume, are the keys checked
        // in the sent body.
        server.answer("GET /fuel/fuel-control/questions/GASOLINE", """[{"field":"value","subtitle":"Quanto você pagou?","placeholder":"R$ 0,00"},
            {"field":"volume","subtitle":"Quantos litros?","placeholder":"0,0"}]""")
        // Status 201 with an empty JSON object as the reply.
        server.answer("POST /fuel/fuel-control", "{}", 201)
        ComposeScreen.pauseFrames()
        // The fuel type list as the fuel control opens it to register a fueling.
        val types = Robolectric.buildActivity(FuelControlSubTypeActivity::class.java,
            Intent(ApplicationProvider.getApplicationContext(), FuelControlSubTypeActivity::class.java)).setup().get()
        val list = types.findViewById<RecyclerView>(R.id.recycler_view)!!
        ComposeScreen.runUntil { list.adapter!!.itemCount == 1 }
        // Laid out by hand so that row 0 exists to be clicked.
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        list.getChildAt(0).performClick()
        // Confirm after the row click starts the register with the picked type.
        types.binding.confirmButton.performClick()

        val register = Robolectric.buildActivity(FuelControlRegisterActivity::class.java, shadowOf(types).nextStartedActivity).setup().get()
        // Only the first page's field exists at first; the second view is added when the page
        // advances, hence the size and currentPage check below.
        ComposeScreen.runUntil { register.fieldViews.isNotEmpty() }
        assertEquals("Quanto você pagou?", register.fieldViews[0].maskedText.inputLayout.hint.toString())
        // Comma-decimal input: 150,00 comes out as 150.0 in the sent body, and 30,5 as 30.5.
        register.fieldViews[0].maskedText.setText("150,00")
        register.binding.submit.performClick()
        ComposeScreen.runUntil { register.fieldViews.size == 2 && register.currentPage == 1 }
        assertEquals("Quantos litros?", register.fieldViews[1].maskedText.inputLayout.hint.toString())
        register.fieldViews[1].maskedText.setText("30,5")
        register.binding.submit.performClick()

        val summary = Robolectric.buildActivity(FuelControlResumeActivity::class.java, shadowOf(register).nextStartedActivity).setup().get()
        summary.binding.submit.performClick()
        ComposeScreen.runUntil { shadowOf(summary).peekNextStartedActivity() != null }
        val sent = server.calls("POST /fuel/fuel-control").single().body!!.utf8()
        // The body is the failure message, so a missing key shows what was sent.
        assertTrue(sent, "\"fuelType\":\"GASOLINE\"" in sent && "\"value\":150.0" in sent && "\"volume\":30.5" in sent && "\"vehicleId\":7" in sent)
        assertEquals(FuelControlDashboardActivity::class.java.name, shadowOf(summary).nextStartedActivity.component!!.className)
    }

    /** The fuel control's own way in: its fuel type sheet names each type, and the one picked is the fuel the register asks about. */
    @Test
    fun theDashboardsFuelTypeSheetNamesTheTypesAndThePickedOneIsRegistered() {
        signIn(fields = """"vehicles":[{"id":7,"registrationPlate":"ABC1D23"}]""")
        server.answer("GET /fuel/fuel-control/dashboard", """{"fuelingList":[{"id":1,"date":"2025-05-18","value":120.0}]}""")
        // These titles are what the sheet shows; both must be among the screen's texts.
        server.answer("GET /fuel/fuel-type", """[{"type":"GASOLINE","title":"Gasolina"},{"type":"ETHANOL","title":"Etanol"}]""")
        server.answer("GET /fuel/fuel-control/questions/ETHANOL", """[{"field":"value","subtitle":"Quanto você pagou?","placeholder":"R$ 0,00"}]""")
        ComposeScreen.pauseFrames()
        val dashboard = Robolectric.buildActivity(FuelControlDashboardActivity::class.java).setup().get()

        ComposeScreen.click(dashboard, "Escolher combustível")
        ComposeScreen.runUntil { "Etanol" in ComposeScreen.texts(dashboard) }
        assertTrue("Gasolina" in ComposeScreen.texts(dashboard))
        ComposeScreen.click(dashboard, "Etanol")
        ComposeScreen.click(dashboard, "Continuar")
        // Registrar abastecimento is clicked only after the choice is stored, since the register
        // is started with it.
        ComposeScreen.runUntil { dashboard.selectedFuelType?.type == "ETHANOL" }
        ComposeScreen.click(dashboard, "Registrar abastecimento")

        // The dashboard starts the register for a result, so its Intent comes from
        // nextStartedActivityForResult. Only the ETHANOL questions are scripted.
        val register = Robolectric.buildActivity(FuelControlRegisterActivity::class.java, shadowOf(dashboard).nextStartedActivityForResult.intent).setup().get()
        ComposeScreen.runUntil { register.fieldViews.isNotEmpty() }
        assertEquals("Quanto você pagou?", register.fieldViews[0].maskedText.inputLayout.hint.toString())
    }
}
