/*
 * Checks the appeal document step. On start, the step posts the form answers and the vehicle's
 * plate to create the appeal. It then shows the created item's title, plate and formatted total.
 * When the server refuses, it shows an alert with the server's message and leaves the title empty.
 * start() builds the screen the same way for both tests, so each test registers its answer before
 * calling it.
 */
package br.com.dormerix.zonaazul.activity

import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import br.com.dormerix.zonaazul.ApiServer
import br.com.dormerix.zonaazul.idleUntil
import br.com.dormerix.zonaazul.model.Vehicle
import br.com.dormerix.zonaazul.signIn
import br.com.dormerix.zonaazul.utils.DialogUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FineAppealDocumentActivityTest {
    @get:Rule val server = ApiServer()

    /** The document screen as the vehicle screen starts it, once the appeal form answered. */
    private fun start(): FineAppealDocumentActivity {
        signIn()
        // Only the plate is set on an otherwise empty Vehicle.
        val vehicle = Vehicle().apply { registrationPlate = "ABC1D23" }
        val intent = Intent(ApplicationProvider.getApplicationContext(), FineAppealDocumentActivity::class.java)
            .putExtra("VEHICLE_EXTRA", vehicle).putExtra("typeform_response", "motivo=sinalizacao")
        // setup() starts the screen, and with it the create request, so the answer has to be
        // registered before start() is called.
        return Robolectric.buildActivity(FineAppealDocumentActivity::class.java, intent).setup().get()
    }

    @Test
    fun createsTheAppealFromTheFormAnswersAndShowsItsTotal() {
        server.answer("POST /fine-appeal/fine-appeal/create", """{"item":{"id":9,"title":"Recurso de multa",
            "registrationPlate":"ABC1D23","status":"DRAFT"},"totalDisplay":39.9}""")
        val activity = start()
        idleUntil { activity.binding.titleText.text.isNotEmpty() }

        val body = server.calls("POST /fine-appeal/fine-appeal/create")[0].body!!.utf8()
        // The query-style answer reaches the create body as JSON fields, so motivo=sinalizacao
        // becomes "motivo":"sinalizacao", sent next to the plate.
        assertTrue(body, body.contains("\"motivo\":\"sinalizacao\"") && body.contains("\"registrationPlate\":\"ABC1D23\""))
        assertEquals("Recurso de multa", activity.binding.titleText.text.toString())
        assertEquals("ABC1D23", activity.binding.plateText.text.toString())
        // totalDisplay 39.9 is shown with a comma and two decimals, as 39,90, and contains()
        // allows other text around the amount.
        assertTrue(activity.binding.totalText.text.toString(), activity.binding.totalText.text.contains("39,90"))
    }

    @Test
    fun aRefusedAppealShowsTheServersMessage() {
        server.answer("POST /fine-appeal/fine-appeal/create", """{"message":"Placa sem multas para recorrer"}""", 422)
        val activity = start()
        // currentAlert is null until an alert is shown, so waiting on it ensures the refused
        // answer has been handled.
        idleUntil { DialogUtils.currentAlert != null }
        assertEquals("Placa sem multas para recorrer", DialogUtils.currentAlert.binding.messageView.text.toString())
        // The title stays empty because nothing from the refused answer reaches the screen's
        // fields.
        assertEquals("", activity.binding.titleText.text.toString())
    }
}
