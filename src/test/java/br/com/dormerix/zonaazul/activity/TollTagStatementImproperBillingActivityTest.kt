/*
 * Checks that the improper-billing statement requests entries for the vehicle saved in the session
 * and lists them under a month header. The vehicle is saved before the screen is built, the answer
 * holds one entry, and the paged adapter ends up with two rows, header first. The list is measured
 * and laid out by hand so its row views exist, and a recursive text collector reads each row as
 * the user sees it.
 */
package br.com.dormerix.zonaazul.activity

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.session2.SessionManager2
import br.com.dormerix.zonaazul.ApiServer
import br.com.dormerix.zonaazul.App
import br.com.dormerix.zonaazul.idleUntil
import br.com.dormerix.zonaazul.model.Vehicle
import br.com.dormerix.zonaazul.signIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TollTagStatementImproperBillingActivityTest {
    @get:Rule val server = ApiServer()

    /** The improper-billing statement asks for the selected vehicle's entries and lists them under their month. */
    @Test
    fun listsTheVehiclesEntriesByMonth() {
        signIn()
        // The plate saved here is what the statement request body must carry.
        SessionManager2.saveVehicle(ApplicationProvider.getApplicationContext<App>(), Vehicle("CAR", 7L, "ABC1D23", "Fiat", "1", "Uno", "2"))
        server.answer("POST /toll-tag/account/statement", """{"balance":52.3,"totalPages":1,"items":[
            {"id":6,"type":"TOLL","merchantName":"Rodovia dos Bandeirantes","createdAt":"2026-12-09T08:00:00"}]}""")
        val screen = Robolectric.buildActivity(TollTagStatementImproperBillingActivity::class.java).setup().get()

        // One entry gives two rows: the month header and the entry itself.
        idleUntil { screen.pagedAdapter.itemCount == 2 }
        assertTrue(server.calls("POST /toll-tag/account/statement")[0].body!!.utf8().contains("\"ABC1D23\""))
        val list = screen.binding.recyclerView
        // Without a layout the list creates no child views to read; 720 by 1400 leaves room for
        // both rows.
        list.measure(0, 0); list.layout(0, 0, 720, 1400)
        // The header is the entry's createdAt month and year, with the month's name in Portuguese.
        assertEquals("Dezembro 2026", texts(list.getChildAt(0)))
        assertEquals("Rodovia dos Bandeirantes 2026-12-09T08:00:00", texts(list.getChildAt(1)))
        assertEquals(View.GONE, screen.binding.emptyView.visibility)
    }

    /**
     * Joins the texts of visible TextViews depth-first with single spaces, dropping empty ones; a
     * hidden TextView or any other leaf view counts as empty, so a row with a name and a time
     * reads "name time".
     */
    private fun texts(view: View): String = if (view is ViewGroup)
        (0 until view.childCount).map { texts(view.getChildAt(it)) }.filter { it.isNotEmpty() }.joinToString(" ")
        else (view as? TextView)?.takeIf { it.visibility == View.VISIBLE }?.text?.toString().orEmpty()
}
