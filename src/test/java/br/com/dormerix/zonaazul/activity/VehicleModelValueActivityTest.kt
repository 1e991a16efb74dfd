/*
 * Starts VehicleModelValueActivity with a chosen VehicleVersion and year, as the version list
 * does. It checks that the price request carries that version's id and the year, and that brand,
 * model and year from the answer are shown. The answer holds only brand, model and year, so
 * exactly one page is expected and the tab row stays hidden.
 */
package br.com.dormerix.zonaazul.activity

import android.content.Intent
import android.view.View
import androidx.test.core.app.ApplicationProvider
import br.com.dormerix.zonaazul.ApiServer
import br.com.dormerix.zonaazul.idleUntil
import br.com.dormerix.zonaazul.model.VehicleVersion
import br.com.dormerix.zonaazul.signIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class VehicleModelValueActivityTest {
    @get:Rule val server = ApiServer()

    @Test
    fun showsTheMarketValueOfTheChosenVersionAndYear() {
        // No vehicles are given, so the screen works only from the intent extras.
        signIn()
        server.answer("POST /car-valuation/vehicle/price", """{"brand":"Fiat","model":"Argo","year":2020}""")
        // As the version list starts it (CallbackDispatcher2): the chosen version and year.
        val intent = Intent(ApplicationProvider.getApplicationContext(), VehicleModelValueActivity::class.java)
            .putExtra("year", 2020).putExtra("vehicleVersion", VehicleVersion("v-77", "Argo", "1.0 Flex", "FLEX"))
        val activity = Robolectric.buildActivity(VehicleModelValueActivity::class.java, intent).setup().get()
        // The brand text fills only after the price answer, so its being non-empty marks the load
        // as done.
        idleUntil { activity.binding.brandModelText.text.isNotEmpty() }

        val body = server.calls("POST /car-valuation/vehicle/price")[0].body!!.utf8()
        // The version id comes from the VehicleVersion parcel and the year from the int extra.
        assertTrue(body, body.contains("\"versionId\":\"v-77\"") && body.contains("\"year\":2020"))
        assertEquals("Fiat Argo", activity.binding.brandModelText.text.toString())
        assertEquals("2020", activity.binding.yearText.text.toString())
        // Only the purchase value came: one page, no tabs.
        assertEquals(1, activity.binding.viewPager.adapter!!.count)
        assertEquals(View.GONE, activity.binding.tabLayout.visibility)
    }
}
