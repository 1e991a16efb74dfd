/*
 * Checks the place search of the rodízio screen: typed text leads to an autocomplete request, the
 * answered prediction shows as a row, and tapping that row puts its primary text in the field and
 * hides the result list. The whole window is measured and laid out at a phone size on every look,
 * since the list only creates rows it has room for.
 */
package br.com.dormerix.zonaazul.activity

import android.content.Intent
import android.view.View
import android.view.View.MeasureSpec
import android.widget.TextView
import br.com.dormerix.zonaazul.ApiServer
import br.com.dormerix.zonaazul.idleUntil
import br.com.dormerix.zonaazul.signIn
import br.com.jalravo.R
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class TrafficRestrictionSearchActivityTest {
    @get:Rule val server = ApiServer()

    /** Rodízio's address search lists the places found for what is typed; the one tapped fills the field and closes the list for the map. */
    @Test
    fun typingListsThePlacesAndTheTappedOneFillsTheField() {
        signIn()
        server.answer("GET /places/autocomplete", """{"predictions":[{"placeId":"sp-masp","primaryText":"Museu de Arte de São Paulo","secondaryText":"Avenida Paulista, 1578 - Bela Vista, São Paulo - SP"}]}""")
        val search = Robolectric.buildActivity(TrafficRestrictionSearchActivity::class.java, Intent().putExtra("currentStatus", "FREE")).setup().get()
        search.b.searchInput.inputText.setText("Avenida Paulista")
        // Advances the main looper by 300 ms, so work posted with a delay after typing comes due
        // before rows are looked for.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS)
        // The row shown on the laid-out screen (a list with no room shows none).
        fun row(): View? {
            val root = search.window.decorView
            // EXACTLY specs give the window a fixed 1080 by 1920 size; a row is matched by a label
            // that starts with the primary text.
            root.measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(1920, MeasureSpec.EXACTLY))
            root.layout(0, 0, 1080, 1920)
            val list = search.b.resultsList
            return (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { it.findViewById<TextView>(R.id.label)?.text?.startsWith("Museu de Arte de São Paulo") == true }
        }
        // Each poll lays the window out again, so rows added after the answer arrives get created.
        idleUntil { row() != null }
        row()!!.performClick()
        assertEquals("Museu de Arte de São Paulo", search.b.searchInput.inputText.text.toString())
        // Choosing a place hides the list.
        assertEquals(View.GONE, search.b.resultsList.visibility)
    }
}
