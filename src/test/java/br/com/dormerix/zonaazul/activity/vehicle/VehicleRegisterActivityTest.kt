package br.com.dormerix.zonaazul.activity.vehicle

import br.com.dormerix.zonaazul.composeNode
import br.com.dormerix.zonaazul.tap
import android.app.Activity
import android.view.View
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import app.session2.SessionManager2
import br.com.dormerix.zonaazul.ApiServer
import br.com.dormerix.zonaazul.activity.dialog.VehiclePlateDialog
import br.com.dormerix.zonaazul.idleUntil
import br.com.dormerix.zonaazul.signIn
import br.com.dormerix.zonaazul.utils.DialogUtils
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
class VehicleRegisterActivityTest {
    @get:Rule val server = ApiServer()

    /** Types the plate, taps ADICIONAR, confirms the plate dialog: the screen's state after the save. */
    private fun register(plate: String): Activity {
        server.answer("GET /api/types", "[]")
        server.answer("POST /api/user/vehicle/validate", "")
        val activity = Robolectric.buildActivity(VehicleRegisterActivity::class.java).setup().get()
        idleUntil { server.calls("GET /api/types").isNotEmpty() }
        node(activity, "Placa").config[SemanticsActions.SetText].action!!(AnnotatedString(plate))
        idleUntil { node(activity, "ADICIONAR").config.getOrNull(SemanticsProperties.Disabled) == null }
        node(activity, "ADICIONAR").config[SemanticsActions.OnClick].action!!()

        // The plate check passes: the plate dialog opens with the typed plate; its confirm answers the vehicle.
        idleUntil { shadowOf(activity).peekNextStartedActivityForResult() != null }
        val dialogIntent = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(VehiclePlateDialog::class.java.name, dialogIntent.component!!.className)
        assertEquals(plate.uppercase(), dialogIntent.getStringExtra("VEHICLE_PLATE_EXTRA"))
        val dialog = Robolectric.buildActivity(VehiclePlateDialog::class.java, dialogIntent).setup().get()
        dialog.findViewById<View>(R.id.confirm_button)!!.performClick()
        shadowOf(activity).receiveResult(dialogIntent, shadowOf(dialog).resultCode, shadowOf(dialog).resultIntent)
        idleUntil { server.calls("POST /api/user/vehicle").isNotEmpty() }
        return activity
    }

    @Test
    fun registersTheTypedPlateAndHandsTheVehicleBack() {
        signIn()
        server.answer("POST /api/user/vehicle", """{"id":31,"registrationPlate":"ABC1D23","type":"CAR"}""", 201)
        val activity = register("abc1d23")

        idleUntil { activity.isFinishing }
        assertTrue(server.calls("POST /api/user/vehicle")[0].body!!.utf8().contains("\"registrationPlate\":\"ABC1D23\""))
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals(31L, SessionManager2.findVehicleByPlate("ABC1D23")!!.id)
    }

    @Test
    fun aPlateAlreadyRegisteredIsKeptAndTheMessageShown() {
        signIn()
        server.answer("POST /api/user/vehicle", """{"message":"duplicado"}""", 409)
        val activity = register("ABC1D23")

        idleUntil { DialogUtils.currentAlert != null }
        assertEquals(activity.getString(R.string.vehicle_already_registered), DialogUtils.currentAlert.binding.messageView.text.toString())
        assertTrue(!activity.isFinishing)
        // Already in the account: the vehicle is kept in the session all the same.
        assertEquals("ABC1D23", SessionManager2.findVehicleByPlate("ABC1D23")!!.registrationPlate)
    }

    private fun node(activity: Activity, text: String) = composeNode(activity.window.decorView, text)
}
