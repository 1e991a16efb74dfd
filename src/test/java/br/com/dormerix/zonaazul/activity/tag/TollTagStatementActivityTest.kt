/*
 * Covers the tag statement list and its receipt screen against stubbed toll-tag account calls. The
 * list tests load the statement with a POST, show the balance in reais, and leave on back. They
 * also filter by a vehicle picked from a sheet, which sends a second POST carrying the plate. The
 * receipt tests open the screen either with an id extra or with a whole dashboard item, then load
 * the entry by GET. One of them walks the dispute flow from the reason list through the
 * slide-to-confirm to the POST that opens the dispute.
 */
package br.com.dormerix.zonaazul.activity.tag

import android.content.Intent
import android.view.View
import androidx.test.core.app.ApplicationProvider
import br.com.dormerix.zonaazul.ApiServer
import br.com.dormerix.zonaazul.ComposeScreen
import br.com.dormerix.zonaazul.idleUntil
import br.com.dormerix.zonaazul.model.TollTagDashboardItem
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

@RunWith(RobolectricTestRunner::class)
class TollTagStatementActivityTest {
    @get:Rule val server = ApiServer()

    /** The tag statement lists the account's entries by kind; an entry opens its receipt. */
    @Test
    fun listsTheStatementAndOpensAReceipt() {
        signIn()
        // Entry 5 is a CREDIT with no merchant and entry 6 a TOLL with one. The test clicks the
        // credit row by its label and expects id 5 in the receipt intent.
        server.answer("POST /toll-tag/account/statement", """{"balance":52.3,"items":[{"id":5,"type":"CREDIT","createdAt":"2026-12-10T10:00:00"},
            {"id":6,"type":"TOLL","merchantName":"Rodovia dos Bandeirantes","createdAt":"2026-12-09T08:00:00"}]}""")
        ComposeScreen.pauseFrames()
        val activity = Robolectric.buildActivity(TollTagStatementActivity::class.java).setup().get()

        ComposeScreen.runUntil { "Rodovia dos Bandeirantes" in ComposeScreen.texts(activity) }
        // The balance 52.3 must be shown as "R$ 52,30": two decimals, with a comma as the
        // separator.
        assertTrue("R$ 52,30" in ComposeScreen.texts(activity))
        ComposeScreen.click(activity, "Recarga de crédito")
        ComposeScreen.runUntil { true }
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(TollTagStatementReceiptActivity::class.java.name, next.component!!.className)
        // The default of -1 makes a missing id extra fail the check instead of matching.
        assertEquals(5L, next.getLongExtra("id", -1))
    }

    /** "Filtro: Todos" opens the sheet of the account's vehicles; picking one asks for its plate's statement. */
    @Test
    fun theFilterListsTheVehiclesAndFiltersByThePickedOne() {
        signIn(fields = """"vehicles":[{"id":7,"registrationPlate":"ABC1D23"},{"id":8,"registrationPlate":"XYZ9A87"}]""")
        server.answer("POST /toll-tag/account/statement", """{"balance":0,"items":[]}""")
        ComposeScreen.pauseFrames()
        val activity = Robolectric.buildActivity(TollTagStatementActivity::class.java).setup().get()
        ComposeScreen.runUntil { "Filtro: Todos" in ComposeScreen.texts(activity) }

        ComposeScreen.click(activity, "Filtro: Todos")
        ComposeScreen.runUntil { "XYZ9A87" in ComposeScreen.texts(activity) }
        assertTrue("ABC1D23" in ComposeScreen.texts(activity))
        ComposeScreen.click(activity, "XYZ9A87")
        // Two calls in all: the first on open and the second after the pick. The filter label also
        // changes to the picked plate.
        ComposeScreen.runUntil { server.calls("POST /toll-tag/account/statement").size == 2 && "Filtro: XYZ9A87" in ComposeScreen.texts(activity) }
        // Index 1 is the filtered request, and its JSON body must name the picked plate.
        assertTrue(server.calls("POST /toll-tag/account/statement")[1].body!!.utf8().contains("\"registrationPlate\":\"XYZ9A87\""))
    }

    /** Back, with the vehicle selector closed, leaves the statement. */
    @Test
    fun backLeavesTheStatement() {
        signIn()
        server.answer("POST /toll-tag/account/statement", """{"balance":0,"items":[]}""")
        ComposeScreen.pauseFrames()
        val activity = Robolectric.buildActivity(TollTagStatementActivity::class.java).setup().get()
        ComposeScreen.runUntil { server.calls("POST /toll-tag/account/statement").isNotEmpty() }
        // onBackPressed is deprecated, hence the suppression. The screen must be finishing right
        // away, with no idle wait.
        @Suppress("DEPRECATION") activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    /** A receipt opened with the entry itself (no id extra) reloads that entry by its own id. */
    @Test
    fun aReceiptOpenedWithItsEntryReloadsThatEntry() {
        signIn()
        server.answer("GET /toll-tag/account/statement/6", """{"id":6,"type":"TOLL","merchantName":"Rodovia dos Bandeirantes"}""")
        val intent = Intent(ApplicationProvider.getApplicationContext(), TollTagStatementReceiptActivity::class.java)
            .putExtra("tollTagDashboardItem", TollTagDashboardItem(id = 6, type = "TOLL"))
        Robolectric.buildActivity(TollTagStatementReceiptActivity::class.java, intent).setup()

        // Waits for any request under the entry path, then checks that exactly one used id 6.
        idleUntil { server.requests.any { it.url.encodedPath.startsWith("/toll-tag/account/statement/") } }
        assertEquals(1, server.calls("GET /toll-tag/account/statement/6").size)
    }

    /** Reporting a problem on a passage: a picked dispute reason, once slid to confirm, opens the dispute for it. */
    @Test
    fun aPickedDisputeReasonOpensTheDispute() {
        signIn()
        server.answer("GET /toll-tag/account/statement/6", """{"id":6,"type":"TOLL","placeType":"TOLL","canOpenDispute":true}""")
        server.answer("GET /toll-tag/account/dispute/reasons", """[{"key":"DOUBLE_CHARGE","value":"Cobrança em dobro"}]""")
        server.answer("POST /toll-tag/account/tag-transaction/dispute/add", """{"id":6,"type":"TOLL","dispute":{"status":"OPEN"}}""")
        val intent = Intent(ApplicationProvider.getApplicationContext(), TollTagStatementReceiptActivity::class.java).putExtra("id", 6L)
        val activity = Robolectric.buildActivity(TollTagStatementReceiptActivity::class.java, intent).setup().get()
        // The content view turning visible is taken as the sign that the entry has loaded.
        idleUntil { activity.findViewById<View>(R.id.content)!!.visibility == View.VISIBLE }

        ComposeScreen.click(activity, "Reportar um problema")
        idleUntil { "Cobrança em dobro" in ComposeScreen.texts(activity) }
        ComposeScreen.click(activity, "Cobrança em dobro")
        idleUntil { "Deslize para confirmar" in ComposeScreen.texts(activity) }
        ComposeScreen.slide(activity, "Deslize para confirmar")
        idleUntil { server.calls("POST /toll-tag/account/tag-transaction/dispute/add").isNotEmpty() }
        val body = server.calls("POST /toll-tag/account/tag-transaction/dispute/add").single().body!!.utf8()
        // The transaction id goes as the string "6", and the reason goes as its key DOUBLE_CHARGE
        // rather than its shown label.
        assertTrue(body, body.contains("\"transactionId\":\"6\"") && body.contains("\"reason\":\"DOUBLE_CHARGE\""))
    }
}
