/*
 * Drives VehicleEditRegisterActivity under Robolectric with a signed-in user whose vehicles come
 * from the JSON given to signIn. Each test registers its server answers first. It then opens the
 * screen with a vehicle taken from SessionManager2, wrapped in a bundle under
 * "BUNDLE_VEHICLE_EXTRA", and taps Compose nodes and dialogs. Waits with idleUntil or runUntil
 * come before every check on recorded calls, the session's vehicles and the activity's result.
 * Salvar walks a chain of requests: the model's years, the chosen year's versions, the chosen
 * version's fuels, then the PATCH. When the vehicle has no model yet, a search activity is started
 * for a result, and the test hands that result back itself.
 */
package br.com.dormerix.zonaazul.activity.vehicle

import br.com.dormerix.zonaazul.composeNode
import br.com.dormerix.zonaazul.tap
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.test.core.app.ApplicationProvider
import app.session2.SessionManager2
import br.com.dormerix.zonaazul.ApiServer
import br.com.dormerix.zonaazul.ComposeScreen
import br.com.dormerix.zonaazul.activity.VehicleSearchModelActivity
import br.com.dormerix.zonaazul.model.Vehicle
import br.com.dormerix.zonaazul.idleUntil
import br.com.dormerix.zonaazul.signIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class VehicleEditRegisterActivityTest {
    /**
     * A JUnit rule, so every test gets a fresh server with no calls recorded.
     */
    @get:Rule val server = ApiServer()

    /** Opens the edit screen of the signed-in user's vehicle 7, and waits for its vehicle types. */
    private fun editVehicle7(): VehicleEditRegisterActivity {
        // Reads vehicle 7 from the session, so signIn with a vehicle of id 7 must run before this
        // helper.
        val bundle = Bundle().apply { putParcelable("VEHICLE_EXTRA", SessionManager2.findVehicle(7L, "id")) }
        val intent = Intent(ApplicationProvider.getApplicationContext(), VehicleEditRegisterActivity::class.java).putExtra("BUNDLE_VEHICLE_EXTRA", bundle)
        val activity = Robolectric.buildActivity(VehicleEditRegisterActivity::class.java, intent).setup().get()
        // Waits for the types request so the form has loaded before any tap. Each caller answers
        // it with an empty list.
        idleUntil { server.calls("GET /api/types").isNotEmpty() }
        return activity
    }

    @Test
    fun deletingTheVehicleAfterTheConfirmationRemovesItAndHandsBackTheNextOne() {
        // Two vehicles, so that after deleting 7 exactly one, id 8, is left to hand back.
        signIn(fields = """"vehicles":[{"id":7,"registrationPlate":"ABC1D23"},{"id":8,"registrationPlate":"XYZ9A87"}]""")
        server.answer("GET /api/types", "[]")
        server.answer("DELETE /api/user/vehicle/7", "")
        // As the screens open it (BaseActivity2.openVehicleEditRegister): the vehicle in a bundle.
        val bundle = Bundle().apply { putParcelable("VEHICLE_EXTRA", SessionManager2.findVehicle(7L, "id")) }
        val intent = Intent(ApplicationProvider.getApplicationContext(), VehicleEditRegisterActivity::class.java)
            .putExtra("BUNDLE_VEHICLE_EXTRA", bundle).putExtra("REQUEST_CODE", 206)
        val activity = Robolectric.buildActivity(VehicleEditRegisterActivity::class.java, intent).setup().get()

        composeNode(activity.window.decorView, "Excluir veículo").tap()
        val dialog = ShadowDialog.getLatestDialog()!!
        // Looked up without a tap: the question must carry the plate of vehicle 7.
        composeNode(dialog.window!!.decorView, "Deseja excluir o veículo ABC1D23?")
        composeNode(dialog.window!!.decorView, "Confirmar").tap()
        // The screen finishes only after the delete has been answered.
        idleUntil { activity.isFinishing }

        assertEquals(1, server.calls("DELETE /api/user/vehicle/7").size)
        // The session's list no longer holds 7.
        assertEquals(listOf(8L), SessionManager2.getVehicles(null).map { it.id })
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals("vehicleRemoved", shadowOf(activity).resultIntent.getBundleExtra("NOTIFICATION_MESSAGE_BUNDLE")!!.getString("NOTIFICATION_TYPE"))
    }

    @Test
    fun savingAsksTheYearVersionAndFuelOfTheModelAndSendsTheEditedVehicle() {
        // The vehicle already has version "Drive 1.0", so the versions list later marks that
        // entry.
        signIn(fields = """"vehicles":[{"id":7,"registrationPlate":"ABC1D23","brand":"Fiat","brandId":"b-1","model":"Argo",
            "modelId":"m-5","year":2020,"version":"Drive 1.0","versionId":"v-1","fuelTypes":[{"type":"FLEX"}]}]""")
        server.answer("GET /api/types", "[]")
        server.answer("POST /car-valuation/brand-models", """{"model":{"brand":"Fiat","model":"Argo"},"years":[{"year":2022},{"year":2021}]}""")
        // Two versions share the name "Trekking 1.3" and differ only in fuel, so after that name
        // is picked the fuel step offers GASOLINE.
        server.answer("GET /car-valuation/brands/b-1/models/m-5/years/2022", """[{"id":"v-9","version":"Trekking 1.3","fuelType":"FLEX"},
            {"id":"v-10","version":"Trekking 1.3","fuelType":"GASOLINE"},{"id":"v-11","version":"Drive 1.0","fuelType":"FLEX"}]""")
        server.answer("PATCH /api/user/vehicle/7", """{"id":7,"registrationPlate":"ABC1D23","brand":"Fiat","model":"Argo","year":2022,
            "version":"Trekking 1.3","fuelTypes":[{"type":"GASOLINE"}]}""")
        val bundle = Bundle().apply { putParcelable("VEHICLE_EXTRA", SessionManager2.findVehicle(7L, "id")) }
        val intent = Intent(ApplicationProvider.getApplicationContext(), VehicleEditRegisterActivity::class.java)
            .putExtra("BUNDLE_VEHICLE_EXTRA", bundle).putExtra("REQUEST_CODE", 206)
        val activity = Robolectric.buildActivity(VehicleEditRegisterActivity::class.java, intent).setup().get()
        idleUntil { server.calls("GET /api/types").isNotEmpty() }

        // Salvar asks for the model's years; each choice asks for the next list: the year's versions, the version's fuels.
        ComposeScreen.click(activity, "Salvar")
        idleUntil { "2022" in ComposeScreen.texts(activity) }
        ComposeScreen.click(activity, "2022")
        idleUntil { "Trekking 1.3" in ComposeScreen.texts(activity) }
        // The tick marks the version the vehicle had before the edit.
        assertTrue("Drive 1.0 ✓" in ComposeScreen.texts(activity)) // the vehicle's version marked
        ComposeScreen.click(activity, "Trekking 1.3")
        idleUntil { "GASOLINE" in ComposeScreen.texts(activity) }
        ComposeScreen.click(activity, "GASOLINE")
        // Picking a fuel ends the chain: the PATCH goes out and the screen finishes.
        idleUntil { activity.isFinishing }

        val sent = server.calls("PATCH /api/user/vehicle/7").single().body!!.utf8()
        // Checked by containment, so field order in the JSON does not matter. fuelTypes goes out
        // as plain strings, although the session held them as objects.
        for (field in listOf("\"year\":2022", "\"version\":\"Trekking 1.3\"", "\"fuelTypes\":[\"GASOLINE\"]", "\"modelId\":\"m-5\""))
            assertTrue(sent, field in sent)
        // versionId is not sent, although the vehicle held "v-1".
        assertEquals(false, "versionId" in sent)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // The vehicle handed back to the caller carries the new version.
        assertEquals("Trekking 1.3", shadowOf(activity).resultIntent.getParcelableExtra<Vehicle>("VEHICLE_EXTRA")!!.version)
    }

    /** A car with its plate alone: Salvar searches its model; the model picked comes back to the form, whose save sends it. */
    @Test
    fun theModelPickedInTheSearchComesBackAndTheSaveSendsIt() {
        signIn(fields = """"vehicles":[{"id":7,"registrationPlate":"ABC1D23"}]""")
        server.answer("GET /api/types", "[]")
        // One match for the plate. Its brandId and modelId build the years URL that is answered
        // below.
        server.answer("GET /car-valuation/plate/", """[{"brand":"Fiat","model":"Argo","brandId":"b-1","modelId":"m-5"}]""")
        server.answer("POST /car-valuation/brand-models", """{"model":{"brand":"Fiat","model":"Argo"},"years":[{"year":2022}]}""")
        server.answer("GET /car-valuation/brands/b-1/models/m-5/years/2022", """[{"id":"v-9","version":"Trekking 1.3","fuelType":"FLEX"}]""")
        server.answer("PATCH /api/user/vehicle/7", """{"id":7,"registrationPlate":"ABC1D23","brand":"Fiat","model":"Argo"}""")
        val activity = editVehicle7()

        ComposeScreen.click(activity, "Salvar")
        // The search is only recorded, not launched, so the test builds it from that intent and
        // later passes its result back.
        val started = shadowOf(activity).nextStartedActivityForResult
        val search = Robolectric.buildActivity(VehicleSearchModelActivity::class.java, started.intent).setup().get()
        val list = search.binding.recyclerView
        ComposeScreen.runUntil { list.adapter!!.itemCount == 1 }
        // A RecyclerView makes no child views until it is measured and laid out, so child 0 exists
        // only after this.
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        list.getChildAt(0).performClick()
        ComposeScreen.runUntil { search.isFinishing }
        // Delivers the search's result code and intent to the edit screen, as onActivityResult
        // would receive them.
        shadowOf(activity).receiveResult(started.intent, shadowOf(search).resultCode, shadowOf(search).resultIntent)
        ComposeScreen.click(activity, "Detalhes")
        idleUntil { "Fiat Argo" in ComposeScreen.texts(activity) }
        // Each list loads from the request the previous choice made, so every choice is waited for
        // before it is clicked.
        for (choice in listOf("Salvar", "2022", "Trekking 1.3", "FLEX")) {
            idleUntil { choice in ComposeScreen.texts(activity) }
            ComposeScreen.click(activity, choice)
        }
        idleUntil { activity.isFinishing }

        val sent = server.calls("PATCH /api/user/vehicle/7").single().body!!.utf8()
        // The brand and model picked in the search reach the PATCH together with the year.
        for (field in listOf("\"brand\":\"Fiat\"", "\"brandId\":\"b-1\"", "\"model\":\"Argo\"", "\"modelId\":\"m-5\"", "\"year\":2022"))
            assertTrue(sent, field in sent)
    }

    /** Salvar once, the sheet closed, another model picked in the details: Salvar asks the years of the new model. */
    @Test
    fun anotherModelPickedAfterASaveGetsItsOwnYears() {
        // The vehicle has a model but no year, so Salvar goes straight to the years list with no
        // search.
        signIn(fields = """"vehicles":[{"id":7,"registrationPlate":"ABC1D23","brand":"Fiat","brandId":"b-1","model":"Argo","modelId":"m-5"}]""")
        server.answer("GET /api/types", "[]")
        server.answer("POST /car-valuation/brand-models", """{"model":{"brand":"Fiat","model":"Argo"},"years":[{"year":2022}]}""")
        val activity = editVehicle7()

        ComposeScreen.click(activity, "Salvar")
        idleUntil { "2022" in ComposeScreen.texts(activity) }
        // The back press closes only the years sheet; the screen stays open.
        activity.onBackPressedDispatcher.onBackPressed() // closes the years' sheet
        ComposeScreen.click(activity, "Detalhes")
        idleUntil { "Fiat Argo" in ComposeScreen.texts(activity) }
        ComposeScreen.click(activity, "Fiat Argo")
        val started = shadowOf(activity).nextStartedActivityForResult
        // Stands for a Mobi picked in the search, with model id "m-7".
        val mobi = Vehicle(null, 7L, "ABC1D23", "Fiat", "b-1", "Mobi", "m-7")
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, Intent().putExtra("VEHICLE_EXTRA", mobi))
        // The brand-models answer is registered again with the Mobi's years before Salvar asks for
        // them.
        server.answer("POST /car-valuation/brand-models", """{"model":{"brand":"Fiat","model":"Mobi"},"years":[{"year":2019}]}""")
        idleUntil { "Fiat Mobi" in ComposeScreen.texts(activity) }
        ComposeScreen.click(activity, "Salvar")
        idleUntil { "2019" in ComposeScreen.texts(activity) }

        // The years request carries the new model's id, so the Argo's years are not reused.
        assertTrue("\"modelId\":\"m-7\"" in server.calls("POST /car-valuation/brand-models").last().body!!.utf8())
    }
}
