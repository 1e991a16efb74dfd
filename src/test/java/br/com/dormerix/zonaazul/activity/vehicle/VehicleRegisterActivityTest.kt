/*
 * Robolectric tests drive the vehicle registration screen against the ApiServer rule. Each case
 * scripts the answers it needs, builds the activity, and waits with idleUntil or
 * ComposeScreen.runUntil before each step. The register helper walks the shared save path: type
 * the plate, tap ADICIONAR, confirm VehiclePlateDialog and hand its result back. It returns once
 * the vehicle POST is sent, so callers script that POST's answer first. The other cases follow the
 * year field through the model and brand search screens, and the type sheet into the view model's
 * state.
 */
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
import android.widget.TextView
import br.com.dormerix.zonaazul.ApiServer
import br.com.dormerix.zonaazul.ComposeScreen
import br.com.dormerix.zonaazul.activity.RegisterUnknownModelActivity
import br.com.dormerix.zonaazul.activity.VehicleSearchBrandActivity
import br.com.dormerix.zonaazul.activity.VehicleSearchModelActivity
import br.com.dormerix.zonaazul.model.VehicleBrand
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
    /**
     * Put on the getter so JUnit finds the rule through a public method; cases script answers on
     * it and read back the calls it received.
     */
    @get:Rule val server = ApiServer()

    /** Types the plate, taps ADICIONAR, confirms the plate dialog: the screen's state after the save. */
    private fun register(plate: String): Activity {
        // The types load empty and the plate validation answers an empty body, enough for the
        // plate check to pass; the vehicle POST is left for the caller to answer.
        server.answer("GET /api/types", "[]")
        server.answer("POST /api/user/vehicle/validate", "")
        val activity = Robolectric.buildActivity(VehicleRegisterActivity::class.java).setup().get()
        // The form is not driven until its types request has gone out.
        idleUntil { server.calls("GET /api/types").isNotEmpty() }
        // The plate is set through the field's semantics SetText action, found by its label text,
        // not by key events.
        node(activity, "Placa").config[SemanticsActions.SetText].action!!(AnnotatedString(plate))
        // The button's node carries Disabled until the typed plate is accepted, so the click waits
        // until that property is gone.
        idleUntil { node(activity, "ADICIONAR").config.getOrNull(SemanticsProperties.Disabled) == null }
        node(activity, "ADICIONAR").config[SemanticsActions.OnClick].action!!()

        // The plate check passes: the plate dialog opens with the typed plate; its confirm answers the vehicle.
        idleUntil { shadowOf(activity).peekNextStartedActivityForResult() != null }
        // Unlike the peek above, this takes the intent off the started queue.
        val dialogIntent = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(VehiclePlateDialog::class.java.name, dialogIntent.component!!.className)
        // The typed plate travels upper-cased: "abc1d23" is expected as "ABC1D23".
        assertEquals(plate.uppercase(), dialogIntent.getStringExtra("VEHICLE_PLATE_EXTRA"))
        val dialog = Robolectric.buildActivity(VehiclePlateDialog::class.java, dialogIntent).setup().get()
        dialog.findViewById<View>(R.id.confirm_button)!!.performClick()
        // Robolectric does not deliver a finished activity's result itself, so the dialog's result
        // code and intent are passed to the register screen by hand.
        shadowOf(activity).receiveResult(dialogIntent, shadowOf(dialog).resultCode, shadowOf(dialog).resultIntent)
        // The helper returns as soon as the POST is recorded; what the screen does with the answer
        // is left to each case's own waits.
        idleUntil { server.calls("POST /api/user/vehicle").isNotEmpty() }
        return activity
    }

    @Test
    fun registersTheTypedPlateAndHandsTheVehicleBack() {
        signIn()
        // The 201 answer gives the server id 31, which the session is expected to keep for the
        // plate.
        server.answer("POST /api/user/vehicle", """{"id":31,"registrationPlate":"ABC1D23","type":"CAR"}""", 201)
        val activity = register("abc1d23")

        idleUntil { activity.isFinishing }
        // The first recorded POST carries the plate upper-cased, although the case typed it in
        // lower case.
        assertTrue(server.calls("POST /api/user/vehicle")[0].body!!.utf8().contains("\"registrationPlate\":\"ABC1D23\""))
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals(31L, SessionManager2.findVehicleByPlate("ABC1D23")!!.id)
    }

    @Test
    fun aPlateAlreadyRegisteredIsKeptAndTheMessageShown() {
        signIn()
        // A 409 conflict answer is used for a plate already in the account.
        server.answer("POST /api/user/vehicle", """{"message":"duplicado"}""", 409)
        val activity = register("ABC1D23")

        // The message is read from the alert that DialogUtils holds as current.
        idleUntil { DialogUtils.currentAlert != null }
        assertEquals(activity.getString(R.string.vehicle_already_registered), DialogUtils.currentAlert.binding.messageView.text.toString())
        // The screen stays open on a conflict, unlike the 201 case, which waits for it to finish.
        assertTrue(!activity.isFinishing)
        // Already in the account: the vehicle is kept in the session all the same.
        assertEquals("ABC1D23", SessionManager2.findVehicleByPlate("ABC1D23")!!.registrationPlate)
    }

    /**
     * The year comes with the model: with none chosen yet, the add-vehicle model search opens (the valuation's models);
     * a model not found goes to the brands (the valuation's brand search), a brand picked to its model typed by hand.
     */
    @Test
    fun theYearAsksForTheModelThroughTheValuationSearches() {
        signIn()
        server.answer("GET /api/types", "[]")
        // The plate valuation lookup answers a single model, which the model search list is
        // expected to show.
        server.answer("GET /car-valuation/plate/", """[{"brand":"Fiat","model":"Argo","brandId":"fiat","modelId":"fiat-argo"}]""")
        server.answer("GET /car-valuation/brands/search", """[{"brand":"Fiat","brandId":"fiat"},{"brand":"Volkswagen","brandId":"vw"}]""")
        val activity = Robolectric.buildActivity(VehicleRegisterActivity::class.java).setup().get()
        idleUntil { server.calls("GET /api/types").isNotEmpty() }
        // No model has been chosen yet, so tapping the year field starts the model search flagged
        // ADD_VEHICLE_EXTRA.
        ComposeScreen.click(activity, "Ano")

        val searchIntent = shadowOf(activity).nextStartedActivity
        assertTrue(searchIntent.getBooleanExtra("ADD_VEHICLE_EXTRA", false))
        val search = Robolectric.buildActivity(VehicleSearchModelActivity::class.java, searchIntent).setup().get()
        // The search is built from that intent and waits until its list holds the one answered
        // model.
        ComposeScreen.runUntil { search.binding.recyclerView.adapter!!.itemCount == 1 }
        ComposeScreen.click(search, "Confirmar")

        // Confirmar on the model search starts the brand search for a result, built here from that
        // intent.
        val brands = Robolectric.buildActivity(VehicleSearchBrandActivity::class.java, shadowOf(search).nextStartedActivityForResult.intent).setup().get()
        // Typing "a" into the first text field runs the brand search, which answers two brands.
        ComposeScreen.type(brands, 0, "a")
        val list = brands.binding.recyclerView
        ComposeScreen.runUntil { list.adapter!!.itemCount == 2 }
        // Robolectric does not lay the list out, so it is measured and laid out by hand at 1080 by
        // 1920; until then it has no child rows for getChildAt.
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        assertEquals("Volkswagen", list.getChildAt(1).findViewById<TextView>(R.id.label)!!.text.toString())
        // The second row, Volkswagen, is clicked; its brand goes on to the screen where the model
        // is typed by hand.
        list.getChildAt(1).performClick()
        val model = shadowOf(brands).nextStartedActivityForResult.intent
        assertEquals(RegisterUnknownModelActivity::class.java.name, model.component!!.className)
        // The brand is handed on as a VehicleBrand parcelable, expected with brandId "vw".
        assertEquals("vw", model.getParcelableExtra<VehicleBrand>("VEHICLE_BRAND_EXTRA")!!.brandId)
    }

    /** The type picked in the type sheet is the form's: its field shows it. */
    @Test
    fun keepsTheTypePickedInTheSheet() {
        signIn()
        // Two types are answered; their descriptions are what the sheet lists.
        server.answer("GET /api/types", """[{"vehicleType":"CAR","description":"Carro"},{"vehicleType":"MOTORCYCLE","description":"Moto"}]""")
        val activity = Robolectric.buildActivity(VehicleRegisterActivity::class.java).setup().get()
        // The case waits for the state's brands list to hold two entries before opening the sheet.
        idleUntil { activity.viewModel.state.value.brands.size == 2 }
        ComposeScreen.click(activity, "Tipo")
        ComposeScreen.runUntil { "Moto" in ComposeScreen.texts(activity) }
        ComposeScreen.click(activity, "Moto")

        // ComposeScreen.texts returns the screen's texts in order, so the entry right after the
        // "Tipo" label is the field's value, expected to read "Moto".
        ComposeScreen.runUntil { ComposeScreen.texts(activity).let { it[it.indexOf("Tipo") + 1] == "Moto" } }
        // The form state keeps the picked type, MOTORCYCLE, alongside its shown description.
        assertEquals("MOTORCYCLE", activity.viewModel.state.value.form.type!!.vehicleType)
    }

    /**
     * Finds a Compose semantics node by its text anywhere under the activity's decor view.
     */
    private fun node(activity: Activity, text: String) = composeNode(activity.window.decorView, text)
}
