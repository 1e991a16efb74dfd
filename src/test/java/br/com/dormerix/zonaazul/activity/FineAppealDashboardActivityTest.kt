/*
 * Follows a fine appeal from the dashboard to the document step. The dashboard loads its items and
 * the form address from the server. Its action button opens the vehicle step with the user's
 * vehicle. That step's next button opens the form in WebViewActivity for a result. When the web
 * view loads the form's own address with a query, the web screen finishes, and the vehicle step
 * passes that query and the vehicle on to FineAppealDocumentActivity. A second test builds the
 * vehicle step for a user with no vehicles.
 */
package br.com.dormerix.zonaazul.activity

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import br.com.dormerix.zonaazul.ApiServer
import br.com.dormerix.zonaazul.idleUntil
import br.com.dormerix.zonaazul.model.Vehicle
import br.com.dormerix.zonaazul.signIn
import br.com.jalravo.R
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import androidx.test.core.app.ApplicationProvider
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FineAppealDashboardActivityTest {
    @get:Rule val server = ApiServer()

    @Test
    fun listsTheAppealsAndANewOneGoesFromTheVehicleThroughTheFormToTheDocument() {
        signIn(fields = """"vehicles":[{"id":7,"registrationPlate":"ABC1D23"}]""")
        // typeformUrl is the address the form step opens, and the base against which the answer
        // address is loaded further down.
        server.answer("GET /fine-appeal/fine-appeal/home", """{"items":[{"id":5,"title":"Recurso de multa","registrationPlate":"ABC1D23",
            "status":"PROCESSING"}],"showTermsOnOpen":false,"typeformUrl":"http://localhost:8080/form"}""")
        // The deep link opens the dashboard with no extras.
        val dashboard = Robolectric.buildActivity(FineAppealDashboardActivity::class.java).setup().get()
        // The content view turns visible once the home answer has been applied, so the list is
        // checked only after that.
        idleUntil { dashboard.findViewById<View>(R.id.content)!!.visibility == View.VISIBLE }
        val list = dashboard.findViewById<RecyclerView>(R.id.item_list)!!
        assertEquals(1, list.adapter!!.itemCount)
        // With one item listed, the empty view stays gone.
        assertEquals(View.GONE, dashboard.findViewById<View>(R.id.empty_view)!!.visibility)

        assertEquals("Novo recurso", dashboard.findViewById<TextView>(R.id.action_button)!!.text.toString())
        dashboard.findViewById<View>(R.id.action_button)!!.performClick()
        val vehicleIntent = shadowOf(dashboard).nextStartedActivity
        assertEquals(FineAppealVehicleActivity::class.java.name, vehicleIntent.component!!.className)
        val vehicleScreen = Robolectric.buildActivity(FineAppealVehicleActivity::class.java, vehicleIntent).setup().get()
        assertEquals("ABC1D23", vehicleScreen.findViewById<TextView>(R.id.plate_text)!!.text.toString())
        // The vehicle step shows both of its buttons: one to switch vehicle and one to go on.
        assertEquals(listOf("Trocar veículo", "Continuar"), listOf(R.id.select_button, R.id.next_button).map { vehicleScreen.findViewById<TextView>(it)!!.text.toString() })

        // Next opens the appeal form; its answers go on to the document screen with the vehicle.
        vehicleScreen.findViewById<View>(R.id.next_button)!!.performClick()
        // nextStartedActivityForResult keeps the intent, so the result can be fed back to the
        // vehicle step under that same intent below.
        val form = shadowOf(vehicleScreen).nextStartedActivityForResult
        assertEquals(WebViewActivity::class.java.name, form.intent.component!!.className)
        assertEquals("http://localhost:8080/form", form.intent.getStringExtra("url"))
        val web = Robolectric.buildActivity(WebViewActivity::class.java, form.intent).setup().get()
        // The form page sends its answers as its GET form does: to its own address, with them as the query.
        shadowOf(web.binding.webView).performSuccessfulPageLoadClientCallbacks()
        // Loading the form's address with a query ends the form: the web screen finishes and
        // carries the query in its result.
        web.binding.webView.loadUrl("http://localhost:8080/form?motivo=sinalizacao")
        idleUntil { web.isFinishing }
        // Forwards the web screen's real result code and intent to the vehicle step, which then
        // starts the document step.
        shadowOf(vehicleScreen).receiveResult(form.intent, shadowOf(web).resultCode, shadowOf(web).resultIntent)
        val document = shadowOf(vehicleScreen).nextStartedActivity
        assertEquals(FineAppealDocumentActivity::class.java.name, document.component!!.className)
        assertEquals("ABC1D23", document.getParcelableExtra<Vehicle>("VEHICLE_EXTRA")!!.registrationPlate)
        // The query reaches the document step unchanged as typeform_response.
        assertEquals("motivo=sinalizacao", document.getStringExtra("typeform_response"))
    }

    /** A user with no vehicle starting an appeal gets the vehicle step with none chosen (it used to fail on the empty list). */
    @Test
    fun aNewAppealWithoutVehiclesOpensTheVehicleStepEmpty() {
        signIn()
        val intent = Intent(ApplicationProvider.getApplicationContext(), FineAppealVehicleActivity::class.java)
        val vehicleScreen = Robolectric.buildActivity(FineAppealVehicleActivity::class.java, intent).setup().get()
        // An empty plate text shows that the step opened with no vehicle chosen.
        assertEquals("", vehicleScreen.findViewById<TextView>(R.id.plate_text)!!.text.toString())
    }
}
