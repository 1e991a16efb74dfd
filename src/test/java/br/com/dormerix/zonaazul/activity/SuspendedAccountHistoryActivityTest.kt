/*
 * Checks the chargeback screen, opened from a plain intent, for a session holding ROLE_CHARGEBACK.
 * The first test gives an empty result list, a total of 42.5 and a pending Pix order. It expects
 * the formatted total, the empty state and an action button that starts PixPaymentActivity. The
 * second test answers the same first page twice, with totals 5.0 and 6.0, around a stop and
 * restart. It checks that no row object from the first load is left in the adapter.
 */
package br.com.dormerix.zonaazul.activity

import android.content.Intent
import android.view.View
import androidx.test.core.app.ApplicationProvider
import br.com.dormerix.zonaazul.ApiServer
import br.com.dormerix.zonaazul.idleUntil
import br.com.dormerix.zonaazul.signIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SuspendedAccountHistoryActivityTest {
    @get:Rule val server = ApiServer()

    @Test
    fun theDebtAndItsPendingPixOrderShowAndTheOrderOpensItsPayment() {
        signIn("ROLE_APP", "ROLE_CHARGEBACK")
        server.answer("GET /api/payment/chargedback/list", """{"results":[],"total":42.5,"pendingOrder":{"id":7,"paymentType":"PIX"}}""")
        // As the home's suspended-account card starts it.
        val screen = Robolectric.buildActivity(SuspendedAccountHistoryActivity::class.java,
            Intent(ApplicationProvider.getApplicationContext(), SuspendedAccountHistoryActivity::class.java)).setup().get()
        // The total being set marks the list response as handled.
        idleUntil { screen.total != null }

        // The expected text is built with the default locale's format, so its decimal separator
        // follows the locale the test runs in.
        assertEquals(String.format("R$ %.2f", 42.5f), screen.binding.totalText.text.toString())
        assertEquals(View.VISIBLE, screen.binding.emptyState.root.visibility)
        assertEquals(View.VISIBLE, screen.binding.actionButton.visibility)
        screen.binding.actionButton.performClick()
        assertEquals(PixPaymentActivity::class.java.name, shadowOf(screen).nextStartedActivity.component?.className)
    }

    /** A first page that reports more pages, then a return to the screen: the reloaded first page replaces the list. */
    @Test
    fun comingBackReplacesTheListWithTheReloadedFirstPage() {
        signIn("ROLE_APP", "ROLE_CHARGEBACK")
        server.answer("GET /api/payment/chargedback/list", """{"results":[{"id":11,"type":"CAD_BUY","date":"2026-12-01T10:00:00Z"}],"nextPage":"2","total":5.0}""")
        val controller = Robolectric.buildActivity(SuspendedAccountHistoryActivity::class.java,
            Intent(ApplicationProvider.getApplicationContext(), SuspendedAccountHistoryActivity::class.java)).setup()
        val screen = controller.get()
        idleUntil { screen.total == 5.0f }
        val shown = screen.historyAdapter!!.items.toList()

        // The rows are identical to the first answer, so only the changed total tells the second
        // load apart from the first.
        server.answer("GET /api/payment/chargedback/list", """{"results":[{"id":11,"type":"CAD_BUY","date":"2026-12-01T10:00:00Z"}],"nextPage":"2","total":6.0}""")
        // A full stop and restart of the same instance brings the screen back without creating it
        // anew.
        controller.pause().stop().restart().start().resume()
        idleUntil { screen.total == 6.0f }
        // Rows are compared by identity, not equality: the reloaded rows hold the same data, so
        // only new instances show that the list was replaced rather than extended.
        assertTrue(screen.historyAdapter!!.items.none { row -> shown.any { it === row } })
    }
}
