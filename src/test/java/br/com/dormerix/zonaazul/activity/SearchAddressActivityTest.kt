package br.com.dormerix.zonaazul.activity

import android.app.Activity
import android.location.Address
import android.location.Geocoder
import android.view.View.MeasureSpec
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import br.com.dormerix.zonaazul.ApiServer
import br.com.dormerix.zonaazul.idleUntil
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
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowLooper
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.math.abs

/**
 * The address search: what is typed goes to Places, each place found is listed by its name over its address, and the
 * picked one, located by the device's geocoder, fills the stop that opened the search.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [SearchAddressActivityTest.DeviceGeocoder::class])
class SearchAddressActivityTest {
    /**
     * The device's geocoder (the platform's service, not the app's): it knows one address, found by its street and by
     * its point. Robolectric's own geocoder answers only a list set on the instance, which the app makes anew for each
     * lookup, and not the name lookup that the app makes.
     */
    @Implements(Geocoder::class)
    class DeviceGeocoder {
        @Implementation
        fun getFromLocationName(name: String, max: Int): List<Address> = if ("Av. Paulista, 1578" in name) listOf(masp()) else emptyList()

        @Implementation
        fun getFromLocation(lat: Double, lng: Double, max: Int): List<Address> =
            if (abs(lat + 23.5614) < 1e-3 && abs(lng + 46.6559) < 1e-3) listOf(masp()) else emptyList()

        private fun masp() = Address(Locale("pt", "BR")).apply {
            setAddressLine(0, "Av. Paulista, 1578 - Bela Vista, São Paulo - SP, 01310-200, Brasil")
            thoroughfare = "Avenida Paulista"
            subAdminArea = "São Paulo"
            adminArea = "SP"
            countryName = "Brasil"
            latitude = -23.5614
            longitude = -46.6559
        }
    }

    @get:Rule val server = ApiServer()

    private fun rows(list: RecyclerView): List<String> {
        list.measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(1920, MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<TextView>(R.id.label)?.text?.toString() }
    }

    @Test
    fun typingListsThePlacesAndThePickedOneFillsThePlannersStart() {
        signIn()
        server.answer("GET /places/autocomplete", """{"predictions":[{"placeId":"masp","primaryText":"MASP","secondaryText":"Av. Paulista, 1578 - Bela Vista, São Paulo - SP"}]}""")
        // The toll planner's start address opens the search.
        val planner = Robolectric.buildActivity(TollPlannerActivity::class.java).setup().get()
        rows(planner.binding.addressRecycler)
        planner.binding.addressRecycler.getChildAt(0).performClick()
        // (after the location permission's request, which the planner makes first)
        val opened = generateSequence { shadowOf(planner).nextStartedActivity }.first { it.component?.className == SearchAddressActivity::class.java.name }
        val search = Robolectric.buildActivity(SearchAddressActivity::class.java, opened).setup().get()

        search.binding.searchInput.inputText.setText("paulista")
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS)
        idleUntil { "MASP\nAv. Paulista, 1578 - Bela Vista, São Paulo - SP" in rows(search.binding.resultsList) }
        assertEquals("paulista", server.calls("GET /places/autocomplete").single().url.queryParameter("input"))

        // The row tapped closes the search with the place; the planner's start shows it over its city and state.
        val list = search.binding.resultsList
        (0 until list.childCount).map { list.getChildAt(it) }.first { it.findViewById<TextView>(R.id.label)?.text?.startsWith("MASP") == true }.performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(search).resultCode)
        shadowOf(planner).receiveResult(opened, shadowOf(search).resultCode, shadowOf(search).resultIntent)
        // (once the row's change has run its animation)
        rows(planner.binding.addressRecycler)
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        val stops = rows(planner.binding.addressRecycler)
        assertTrue(stops.toString(), "MASP, Av. Paulista, 1578 - Bela Vista, São Paulo - SP\nSão Paulo, SP" in stops)
    }
}
