/*
 * Checks how the fuel subtype list takes its types from a vehicle. With GASOLINE and ETHANOL on
 * the session's vehicle, it requests both and hands back the second row, PREMIUM, in the bundle
 * extra. With no vehicle it sends no request and stays open. From a fueling detail given the
 * second vehicle, the request names only DIESEL.
 */
package br.com.dormerix.zonaazul.activity.fuel.control

import android.app.Activity
import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import br.com.dormerix.zonaazul.ApiServer
import br.com.dormerix.zonaazul.ComposeScreen
import br.com.dormerix.zonaazul.model.FuelType
import br.com.dormerix.zonaazul.model.Fueling
import br.com.dormerix.zonaazul.signIn
import br.com.jalravo.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FuelControlSubTypeActivityTest {
    @get:Rule val server = ApiServer()

    /** A fueling's fuel type, picked as the fueling detail opens the list (DialogUtils.showRegisterFuelingFuelType): the vehicle's types' subtypes, the pick handed back. */
    @Test
    fun listsTheVehiclesFuelSubtypesAndHandsThePickBack() {
        signIn(fields = """"vehicles":[{"id":7,"registrationPlate":"ABC1D23","fuelTypes":[{"type":"GASOLINE"},{"type":"ETHANOL"}]}]""")
        server.answer("GET /fuel/fuel-type/subtypes", """[{"type":"GASOLINE","subtype":"COMMON","title":"Gasolina comum"},
            {"type":"GASOLINE","subtype":"PREMIUM","title":"Gasolina aditivada"}]""")
        ComposeScreen.pauseFrames()
        // With singleShot set, confirm finishes with a result. The register test, which leaves it
        // out, shows confirm starting the next screen instead.
        val intent = Intent(ApplicationProvider.getApplicationContext(), FuelControlSubTypeActivity::class.java).putExtra("singleShot", true)
        val activity = Robolectric.buildActivity(FuelControlSubTypeActivity::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)!!

        ComposeScreen.runUntil { list.adapter!!.itemCount == 2 }
        // The types query joins the vehicle's types with commas in their listed order; single()
        // also fails on a repeated request.
        assertEquals("GASOLINE,ETHANOL", server.calls("GET /fuel/fuel-type/subtypes").single().url.queryParameter("types"))
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        // Row 1 is the second reply entry, PREMIUM.
        list.getChildAt(1).performClick()
        activity.binding.confirmButton.performClick()

        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val picked = shadowOf(activity).resultIntent.getBundleExtra("bundle")!!.getParcelable<FuelType>("fuelType")!!
        assertEquals("PREMIUM", picked.subtype)
    }

    /** With no vehicle in the session there are no fuel types to list: the screen opens and asks for nothing. */
    @Test
    fun opensWithoutAVehicle() {
        signIn()
        val intent = Intent(ApplicationProvider.getApplicationContext(), FuelControlSubTypeActivity::class.java).putExtra("singleShot", true)
        val activity = Robolectric.buildActivity(FuelControlSubTypeActivity::class.java, intent).setup().get()

        assertFalse(activity.isFinishing)
        // An empty call list shows the request was skipped, not sent with no types.
        assertTrue(server.calls("GET /fuel/fuel-type/subtypes").isEmpty())
    }

    /** From the detail of a fueling of another vehicle than the session's: the list is of that vehicle's types. */
    @Test
    fun theFuelingDetailListsItsVehiclesTypes() {
        // The session's first vehicle is id 7 with GASOLINE, and the second is id 8 with DIESEL.
        val user = signIn(fields = """"vehicles":[{"id":7,"registrationPlate":"ABC1D23","fuelTypes":[{"type":"GASOLINE"}]},
            {"id":8,"registrationPlate":"XYZ9A87","fuelTypes":[{"type":"DIESEL"}]}]""")
        // The second vehicle is passed as VEHICLE_EXTRA, while the fueling itself says GASOLINE.
        val intent = Intent(ApplicationProvider.getApplicationContext(), FuelControlDetailActivity::class.java)
            .putExtra("fueling", Fueling(id = 5, fuelType = "GASOLINE")).putExtra("VEHICLE_EXTRA", user.vehicles!![1])
        val detail = Robolectric.buildActivity(FuelControlDetailActivity::class.java, intent).setup().get()
        detail.binding.fuelTypeButton.performClick()
        // Only set up, not kept: building it sends the request, which is all that is checked.
        Robolectric.buildActivity(FuelControlSubTypeActivity::class.java, shadowOf(detail).nextStartedActivity).setup()
        // DIESEL shows that the passed vehicle's types win over both the fueling's type and the
        // session's first vehicle.
        assertEquals("DIESEL", server.calls("GET /fuel/fuel-type/subtypes").single().url.queryParameter("types"))
    }
}
