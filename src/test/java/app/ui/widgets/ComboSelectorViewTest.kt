/*
 * One test opens HistoryActivity for a signed-in user, with both history paths answering empty
 * results. It taps the filter bar and expects three rows in the sheet. Tapping the third row must
 * then request the CAD_BUY path with page 1 and set the bar's text to the formatted title.
 */
package app.ui.widgets

import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import br.com.dormerix.zonaazul.ApiServer
import br.com.dormerix.zonaazul.App
import br.com.dormerix.zonaazul.activity.HistoryActivity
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

@RunWith(RobolectricTestRunner::class)
class ComboSelectorViewTest {
    @get:Rule val server = ApiServer()

    /** The list sheet of the screens (here the history's type filter): its rows are the options, a tap picks one. */
    @Test
    fun theHistoryFilterSheetListsTheTypesAndATapFiltersByOne() {
        // signIn defaults to ROLE_APP alone, which is why exactly three rows are expected.
        signIn()
        server.answer("GET /api/history", """{"results":[]}""")
        server.answer("GET /api/history/CAD_BUY", """{"results":[]}""")
        val app = ApplicationProvider.getApplicationContext<App>()
        val activity = Robolectric.buildActivity(HistoryActivity::class.java, Intent(app, HistoryActivity::class.java)).setup().get()
        // The first load must reach the server before the filter is opened.
        idleUntil { server.calls("GET /api/history").isNotEmpty() }

        activity.binding.filterBar.root.performClick()
        val list = activity.filterDialog.findViewById<RecyclerView>(R.id.recycler_view)!!
        // Waiting for the holder at position 2 ensures the rows are laid out before they are
        // counted and tapped.
        idleUntil { list.findViewHolderForAdapterPosition(2) != null }
        assertTrue(activity.filterDialog.shown)
        // All, activations, purchases (the user has no other role).
        assertEquals(3, list.adapter!!.itemCount)

        list.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        idleUntil { server.calls("GET /api/history/CAD_BUY").isNotEmpty() }
        // single() also checks that the tap caused exactly one request to that path.
        assertEquals("1", server.calls("GET /api/history/CAD_BUY").single().url.queryParameter("page"))
        assertEquals(String.format(app.getString(R.string.history_filter_button_title), app.getString(R.string.history_detail_cad_buy_navigation_title)),
            activity.binding.filterBar.filterText.text.toString())
    }
}
