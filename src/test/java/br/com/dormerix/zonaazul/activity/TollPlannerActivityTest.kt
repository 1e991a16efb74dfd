/*
 * Covers the toll planner from both ends. The first test feeds the origin and destination straight
 * into onActivityResult and confirms. It then follows the route list into the detail screen,
 * checking the routes query, the route shown, the three stops and the recharge amount sent to the
 * tag checkout. The second test checks the two empty stops' placeholder names and that tapping the
 * destination starts the address search for position 1. The planner asks for the location
 * permission first, so both tests poll the started activities instead of taking the first one.
 */
package br.com.dormerix.zonaazul.activity

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import br.com.dormerix.zonaazul.ApiServer
import br.com.dormerix.zonaazul.activity.tag.TagCheckoutActivity
import br.com.dormerix.zonaazul.idleUntil
import br.com.dormerix.zonaazul.model.AddressSearchResult
import br.com.dormerix.zonaazul.model.TagCheckoutBody
import br.com.dormerix.zonaazul.model.TollPlanner
import br.com.dormerix.zonaazul.signIn
import br.com.jalravo.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class TollPlannerActivityTest {
    @get:Rule val server = ApiServer()

    /**
     * Delivers an address result directly to the planner with request code 360 and the stop's
     * position, 0 for the start and 1 for the destination. The AddressSearchResult's second and
     * third fields both hold the address text, and its city, state and country are fixed.
     */
    private fun pick(activity: TollPlannerActivity, position: Int, address: String) =
        activity.onActivityResult(360, Activity.RESULT_OK, Intent().putExtra("ROUTE_POSITION_EXTRA", position)
            .putExtra("ADDRESS_EXTRA", AddressSearchResult("", address, address, "São Paulo, SP", "São Paulo", "SP", "Brasil")))

    /**
     * The toll planner asks the route's tolls for the origin and destination picked (no trailer: 2 axles) and shows the
     * routes by the road each takes; a route opens its detail between the two addresses, where a tag's holder recharges
     * the tag for the route's fare, whatever its balance.
     */
    @Test
    @Config(qualifiers = "w360dp-h740dp-xhdpi")
    fun calculatesTheRouteBetweenThePickedAddresses() {
        // The session's vehicle plate is the one that the tag balance request below uses.
        signIn("ROLE_APP", "ROLE_TAG", fields = """"vehicles":[{"id":7,"registrationPlate":"ABC1D23"}]""")
        server.answer("GET /toll/routes", """[{"summary":"Via Anhanguera","distance":95500,"tolls":[{"name":"Praça Valinhos","fare":11.8}]}]""")
        server.answer("GET /toll-tag/home/ABC1D23", """{"balance":0,"tagStatus":"UNBLOCKED"}""")
        val activity = Robolectric.buildActivity(TollPlannerActivity::class.java).setup().get()
        // With no stop picked yet, the confirm button starts disabled.
        assertFalse(activity.binding.confirmButton.isEnabled)

        pick(activity, 0, "Av. Paulista, 1000")
        pick(activity, 1, "Rua do Comércio, 5, Campinas")
        activity.binding.confirmButton.performClick()

        val app = shadowOf(ApplicationProvider.getApplicationContext<Application>())
        // Each read of nextStartedActivity takes one entry off the queue, so next keeps the last
        // non-null start until it is the routes screen.
        var next: Intent? = null
        // The screen also asks for the location permission; the routes screen comes after the answer.
        idleUntil(15000) { next = app.nextStartedActivity ?: next; next?.component?.className == TollPlannerRouteActivity::class.java.name }
        val url = server.calls("GET /toll/routes").single().url
        assertEquals("Av. Paulista, 1000", url.queryParameter("origin"))
        assertEquals("Rua do Comércio, 5, Campinas", url.queryParameter("destination"))
        assertEquals("2", url.queryParameter("axles"))
        @Suppress("UNCHECKED_CAST", "DEPRECATION")
        assertEquals("Via Anhanguera", (next!!.getSerializableExtra("tollPlanners") as List<TollPlanner>).single().summary)

        val routes = Robolectric.buildActivity(TollPlannerRouteActivity::class.java, next).setup().get()
        idleUntil { routes.binding.addressRecycler.childCount == 1 }
        val route = routes.binding.addressRecycler.getChildAt(0)
        assertEquals("Via Anhanguera", route.findViewById<TextView>(R.id.label)!!.text.toString())
        route.performClick()
        val detail = Robolectric.buildActivity(TollPlannerRouteDetailActivity::class.java, shadowOf(routes).nextStartedActivity).setup().get()
        // Three stops are expected: the origin, the route's one toll plaza and the destination.
        // The adapter's count is awaited first, then the bound children.
        idleUntil { detail.binding.addressRecycler.adapter?.itemCount == 3 }
        idleUntil { detail.binding.addressRecycler.childCount == 3 }
        val stops = (0 until 3).map { detail.binding.addressRecycler.getChildAt(it).findViewById<TextView>(R.id.label)!!.text.toString() }
        assertEquals(listOf("Av. Paulista, 1000", "Praça Valinhos", "Rua do Comércio, 5, Campinas"), stops)

        // Recharge is tapped only once the tag's home has been requested for the plate and the
        // loading view is gone.
        idleUntil { server.calls("GET /toll-tag/home/ABC1D23").isNotEmpty() && !detail.binding.loadingView.isVisibleNow }
        detail.binding.rechargeButton.performClick()
        val checkout = shadowOf(detail).nextStartedActivity
        assertEquals(TagCheckoutActivity::class.java.name, checkout.component!!.className)
        // The class loader is set on the extras so the TagCheckoutBody parcel can be read back in
        // the test.
        checkout.setExtrasClassLoader(TagCheckoutBody::class.java.classLoader)
        // 11.8 is the single plaza's fare, so with one toll the recharge equals the route's whole
        // fare even though the balance is 0.
        assertEquals(11.8f, checkout.getParcelableExtra<TagCheckoutBody>("tagRequestBody")!!.recharge!!.amount)
    }

    /** On a phone's screen the planner lists its start and destination, named while none is chosen; a tap opens the search for it. */
    @Test
    @Config(qualifiers = "w360dp-h740dp-xhdpi")
    fun namesTheEmptyStopsThatOpenTheAddressSearch() {
        signIn()
        val activity = Robolectric.buildActivity(TollPlannerActivity::class.java).setup().get()
        val list = activity.binding.addressRecycler
        // Waits until both stop rows are laid out before their labels are read.
        idleUntil { list.childCount >= 2 }
        val stops = (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<TextView>(R.id.label)?.text?.toString() }
        assertEquals(listOf("Ponto de partida", "Destino"), stops)

        list.getChildAt(1).performClick()
        val app = shadowOf(ApplicationProvider.getApplicationContext<Application>())
        // search keeps the last started activity seen, as each read of nextStartedActivity takes
        // one entry off the queue.
        var search: Intent? = null
        // (after the location permission's request, which the planner makes first)
        idleUntil { search = app.nextStartedActivity ?: search; search?.component?.className == SearchAddressActivity::class.java.name }
        // The default of 0 is the start's position, so reading 1 shows that the destination row
        // opened the search.
        assertEquals(1, search!!.getIntExtra("ROUTE_POSITION_EXTRA", 0))
    }
}
