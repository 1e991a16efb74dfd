package br.com.dormerix.zonaazul.activity

import android.content.Intent
import android.view.View
import androidx.test.core.app.ApplicationProvider
import br.com.dormerix.zonaazul.ApiServer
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
class SuspendedAccountHistoryActivityTest {
    @get:Rule val server = ApiServer()

    @Test
    fun theDebtAndItsPendingPixOrderShowAndTheOrderOpensItsPayment() {
        signIn("ROLE_APP", "ROLE_CHARGEBACK")
        server.answer("GET /api/payment/chargedback/list", """{"results":[],"total":42.5,"pendingOrder":{"id":7,"paymentType":"PIX"}}""")
        // As the home's suspended-account card starts it.
        val screen = Robolectric.buildActivity(SuspendedAccountHistoryActivity::class.java,
            Intent(ApplicationProvider.getApplicationContext(), SuspendedAccountHistoryActivity::class.java)).setup().get()
        idleUntil { screen.total != null }

        assertEquals(String.format("R$ %.2f", 42.5f), screen.binding.totalText.text.toString())
        assertEquals(View.VISIBLE, screen.binding.emptyState.root.visibility)
        assertEquals(View.VISIBLE, screen.binding.actionButton.visibility)
        screen.binding.actionButton.performClick()
        assertEquals(PixPaymentActivity::class.java.name, shadowOf(screen).nextStartedActivity.component?.className)
    }
}
