/*
 * Both tests build the sub menu from the same intent. One taps the credit cards entry and expects
 * PaymentMethodsEditActivity to start with type CREDIT. The other adds a routeNotification bundle
 * whose path is "history" and expects HistoryActivity to start during setup, before any tap.
 */
package br.com.dormerix.zonaazul.activity

import android.content.Intent
import android.os.Bundle
import androidx.test.core.app.ApplicationProvider
import br.com.dormerix.zonaazul.ComposeScreen
import br.com.dormerix.zonaazul.signIn
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The menu's payment entry: its sub menu opens the user's credit cards; a notification path opens its screen at once. */
@RunWith(RobolectricTestRunner::class)
class SubMenuPaymentTest {
    // As DashboardLauncher(this, "SUB_MENU_PAYMENT") starts it.
    private fun intent() = Intent(ApplicationProvider.getApplicationContext(), SubMenuPaymentActivity::class.java)
        .putExtra("REFERENCE", "SUB_MENU_PAYMENT")

    @Test
    fun theCreditCardsEntryOpensTheCreditCards() {
        signIn()
        val menu = Robolectric.buildActivity(SubMenuPaymentActivity::class.java, intent()).setup().get()
        // The entry's text appears only once the screen has composed, so the test runs until it is
        // there before clicking.
        ComposeScreen.runUntil { "Cartões de crédito" in ComposeScreen.texts(menu) }
        ComposeScreen.click(menu, "Cartões de crédito")
        val open = shadowOf(menu).nextStartedActivity
        assertEquals(PaymentMethodsEditActivity::class.java.name, open.component!!.className)
        assertEquals("CREDIT", open.getStringExtra("TYPE_EXTRA"))
    }

    @Test
    fun aNotificationPathOpensItsScreen() {
        signIn()
        val routed = intent().putExtra("routeNotification", Bundle().apply { putString("path", "history") })
        val menu = Robolectric.buildActivity(SubMenuPaymentActivity::class.java, routed).setup().get()
        // No idling or click comes before this check, so the start has to happen within setup
        // itself.
        assertEquals(HistoryActivity::class.java.name, shadowOf(menu).nextStartedActivity.component!!.className)
    }
}
