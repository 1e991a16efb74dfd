/*
 * Serves two cities from the local ApiServer, hosts the sheet in a plain AppCompatActivity and
 * registers a listener that collects the picked cities. A location fix and then typed text lead
 * the sheet to post one search whose body carries the query and the latitude. The test then taps
 * the second row and checks that the listener got that city.
 */
package br.com.dormerix.zonaazul.view

import android.location.Location
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import br.com.dormerix.zonaazul.ApiServer
import br.com.dormerix.zonaazul.idleUntil
import br.com.dormerix.zonaazul.model.City
import callbacks.CityEventListener
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The city sheet: a search lists the cities the server finds, and a tapped city goes to the sheet's listener. */
@RunWith(RobolectricTestRunner::class)
class SelectCityBottomSheetTest {
    @get:Rule val server = ApiServer()

    @Test
    fun searchListsTheCitiesFoundAndHandsOnThePickedOne() {
        server.answer("POST /dashboard/cities/search", """[{"id":"1","city":"Campinas","state":"SP"},{"id":"2","city":"Campo Grande","state":"MS"}]""")
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val sheet = SelectCityBottomSheet(host, null)
        host.setContentView(sheet)
        val picks = mutableListOf<City>()
        sheet.setEventListener(CityEventListener { city, _ -> picks += city })
        shadowOf(Looper.getMainLooper()).idle()

        sheet.onLocationReceived(Location("gps").apply { latitude = -22.9; longitude = -47.06 })
        // Advances virtual time by one second after the location fix, before the query is typed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        sheet.binding.searchBar.inputText.setText("camp")
        // Advances 300 ms of virtual time after typing, before waiting for the results.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))

        val list: RecyclerView = sheet.binding.recyclerView
        idleUntil { list.adapter?.itemCount == 2 }
        // Exactly one search call must have been made, or single() fails, and its body must hold
        // both q=camp and the latitude.
        val search = server.calls("POST /dashboard/cities/search").single().body!!.utf8()
        assert(search.contains("q=camp") && search.contains("lat=-22.9")) { search }
        list.measure(0, 0); list.layout(0, 0, 720, 1400)
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        assertEquals("Campo Grande", picks.single().city)
    }
}
