/*
 * Checks that the receipt screen, opened with a type and an id, loads from the server route built
 * from both, /api/history/receipt/CAD_BUY/11/map. The returned title and value must show as
 * served, and the request must carry a zoom query parameter of 17.
 */
package br.com.dormerix.zonaazul.activity

import android.content.Intent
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

@RunWith(RobolectricTestRunner::class)
class ReceiptActivityTest {
    @get:Rule val server = ApiServer()

    @Test
    fun aPurchaseReceiptShowsWhatTheServerReturns() {
        signIn()
        // The answer's title and value are compared as served, so the screen must not reformat
        // them.
        server.answer("GET /api/history/receipt/CAD_BUY/11/map", """{"type":"CAD_BUY","title":"Compra de créditos","value":"R$ 4,50"}""")
        val app = ApplicationProvider.getApplicationContext<App>()
        // As a history row opens it (HistoryListener).
        val activity = Robolectric.buildActivity(ReceiptActivity::class.java,
            Intent(app, ReceiptActivity::class.java).putExtra("type", "CAD_BUY").putExtra("id", 11L)).setup().get()
        // A filled title marks the answer as bound.
        idleUntil { activity.binding.titleText.text.isNotEmpty() }
        assertEquals("Compra de créditos", activity.binding.titleText.text.toString())
        assertEquals("R$ 4,50", activity.binding.valueText.text.toString())
        // The route is called exactly once, with zoom sent as 17 in the query.
        assertEquals("17", server.calls("GET /api/history/receipt/CAD_BUY/11/map").single().url.queryParameter("zoom"))
    }
}
