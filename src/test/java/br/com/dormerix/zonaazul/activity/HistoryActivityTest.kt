/*
 * Answers the history request with one CAD_BUY purchase and builds HistoryActivity. The test
 * checks that the list shows a month header followed by the purchase row, that the empty view is
 * hidden, and that page 1 was requested. It then checks that tapping the row starts
 * ReceiptActivity with the purchase's type and id, and that the filter dialog names the kinds.
 * label reads the "label" text view of a row.
 */
package br.com.dormerix.zonaazul.activity

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import br.com.dormerix.zonaazul.ApiServer
import br.com.dormerix.zonaazul.App
import br.com.dormerix.zonaazul.idleUntil
import br.com.dormerix.zonaazul.signIn
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HistoryActivityTest {
    @get:Rule val server = ApiServer()

    @Test
    fun theHistoryListsThePurchasesUnderTheirMonthAndARowOpensItsReceipt() {
        signIn()
        server.answer("GET /api/history", """{"results":[{"id":11,"type":"CAD_BUY","date":"2026-12-01T10:00:00Z"}]}""")
        val app = ApplicationProvider.getApplicationContext<App>()
        val activity = Robolectric.buildActivity(HistoryActivity::class.java, Intent(app, HistoryActivity::class.java)).setup().get()
        val list = activity.binding.recyclerView
        // the month header, then the purchase, each showing what it holds
        idleUntil { list.childCount == 2 }
        // The date 2026-12-01T10:00:00Z gives the header "dezembro 2026" and, in the row below,
        // "01/12/2026" after the kind's name.
        assertEquals("dezembro 2026", label(list.getChildAt(0)))
        assertEquals("Compra de créditos  01/12/2026", label(list.getChildAt(1)))
        assertEquals(View.GONE, activity.binding.emptyView.visibility)
        // The first load asks for page "1" in its query.
        assertEquals("1", server.calls("GET /api/history").single().url.queryParameter("page"))
        // Position 1 is the purchase, since position 0 is the header.
        list.getChildAt(1).performClick()
        val receipt = shadowOf(activity).nextStartedActivity
        assertEquals(ReceiptActivity::class.java.name, receipt.component?.className)
        assertEquals("CAD_BUY", receipt.getStringExtra("type"))
        // The id 11 from the answer is passed as a Long extra; the 0 default would show up if the
        // extra were missing.
        assertEquals(11L, receipt.getLongExtra("id", 0))
        // The filter offers the kinds by their names.
        activity.binding.filterBar.root.performClick()
        val options = activity.filterDialog.binding.recyclerView
        idleUntil { options.childCount > 0 }
        // Takes the third option shown, so this depends on the filter listing "Compra de créditos"
        // at index 2.
        assertEquals("Compra de créditos", (0 until options.childCount).map { label(options.getChildAt(it)) }[2])
    }

    /**
     * The !! fails the test if a row has no view with that id.
     */
    private fun label(row: View) = row.findViewById<TextView>(br.com.jalravo.R.id.label)!!.text.toString()
}
