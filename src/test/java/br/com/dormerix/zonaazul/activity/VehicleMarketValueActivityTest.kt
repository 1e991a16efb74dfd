/*
 * Tests the car valuation screen opened through the dashboard's CAR_EQUITY entry. It sends the
 * selected vehicle's versionId and year to the price request and shows the answer on a ViewPager
 * page. Its "Trocar" action opens a model search, and the result chosen there leads to the year
 * list. Because the vehicle in signIn already holds a version and year, the valuation starts with
 * no user input. Each following screen is rebuilt from the intent the previous one recorded.
 */
package br.com.dormerix.zonaazul.activity

import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import br.com.dormerix.zonaazul.ApiServer
import br.com.dormerix.zonaazul.ComposeScreen
import br.com.dormerix.zonaazul.model.VehicleBrand
import br.com.dormerix.zonaazul.idleUntil
import br.com.dormerix.zonaazul.signIn
import analytics2.DashboardLauncher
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
class VehicleMarketValueActivityTest {
    @get:Rule val server = ApiServer()

    /** The market value of the selected car (the dashboard's CAR_EQUITY): its version and year are valued, and the valued model and its price show on its page. */
    @Test
    fun valuesTheSelectedCarAndShowsItsPage() {
        // The versionId v-77 and year 2020 are the values the price request must carry.
        signIn(fields = """"vehicles":[{"id":7,"registrationPlate":"ABC1D23","brand":"Fiat","model":"Argo","modelId":"m-5",
            "version":"1.0 Flex","versionId":"v-77","year":2020}]""")
        server.answer("POST /car-valuation/vehicle/price", """{"brand":"Fiat","model":"Argo","year":2020,"price":65432.1}""")
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        DashboardLauncher(app, "CAR_EQUITY").launch(0)
        val intent = shadowOf(app).nextStartedActivity
        val activity = Robolectric.buildActivity(VehicleMarketValueActivity::class.java, intent).setup().get()
        // The wait needs both an adapter with pages and an attached page, since child 0 is
        // searched for views below.
        idleUntil { (activity.binding.viewPager.adapter?.count ?: 0) > 0 && activity.binding.viewPager.childCount > 0 }

        val body = server.calls("POST /car-valuation/vehicle/price")[0].body!!.utf8()
        assertTrue(body, "\"versionId\":\"v-77\"" in body && "\"year\":2020" in body)
        val page = activity.binding.viewPager.getChildAt(0)
        assertEquals("Fiat Argo", page.findViewById<TextView>(R.id.brand_model_text)!!.text.toString())
        assertEquals("2020", page.findViewById<TextView>(R.id.year_text)!!.text.toString())
        // 65432.1 is formatted as Brazilian currency, with a dot for thousands and two decimals
        // after a comma.
        assertEquals("R$ 65.432,10", page.findViewById<TextView>(R.id.price_text)!!.text.toString())
    }

    /** "Trocar": the valuation's model search lists its models by name, and the one tapped goes on to its years. */
    @Test
    fun anotherModelIsFoundAndGoesOnToItsYears() {
        signIn(fields = """"vehicles":[{"id":7,"registrationPlate":"ABC1D23","brand":"Fiat","model":"Argo","versionId":"v-77","year":2020}]""")
        server.answer("POST /car-valuation/vehicle/price", """{"brand":"Fiat","model":"Argo","year":2020,"price":65432.1}""")
        // With one search result, the list's adapter ends with exactly one item.
        server.answer("GET /car-valuation/plate/", """[{"brand":"Volkswagen","model":"Gol","brandId":"vw","modelId":"vw-gol"}]""")
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        DashboardLauncher(app, "CAR_EQUITY").launch(0)
        val activity = Robolectric.buildActivity(VehicleMarketValueActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        // "Trocar" is composed text, while the page itself lives in a View-based ViewPager.
        ComposeScreen.runUntil { "Trocar" in ComposeScreen.texts(activity) }
        ComposeScreen.click(activity, "Trocar")

        val search = Robolectric.buildActivity(VehicleSearchModelActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        val list = search.binding.recyclerView
        ComposeScreen.runUntil { list.adapter!!.itemCount == 1 }
        // Without a measure and layout pass the RecyclerView creates no child views, and
        // getChildAt(0) would find none.
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        assertEquals("Volkswagen Gol", list.getChildAt(0).findViewById<TextView>(R.id.label)!!.text.toString())
        list.getChildAt(0).performClick()
        // The start after the click may come later, so the shadow is peeked until it appears and
        // is then consumed.
        ComposeScreen.runUntil { shadowOf(search).peekNextStartedActivity() != null }
        val years = shadowOf(search).nextStartedActivity
        assertEquals(VehicleModelYearActivity::class.java.name, years.component!!.className)
        // The chosen model travels as a VehicleBrand parcel, and its modelId must be the tapped
        // result's.
        assertEquals("vw-gol", years.getParcelableExtra<VehicleBrand>("VEHICLE_BRAND_EXTRA")!!.modelId)
    }
}
