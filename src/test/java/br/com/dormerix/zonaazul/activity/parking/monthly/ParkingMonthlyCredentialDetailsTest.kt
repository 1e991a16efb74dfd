/*
 * Tests the monthly parking credential details screen: changing the billing day, a linked screen
 * opening once, opening the cancellation, and the route to the garage. A shared helper signs in,
 * registers the answer for contract 31 and opens the screen with that id and an optional idPath.
 * The route test builds its screen itself, since it needs a garage address and an installed maps
 * package. A changed billing day goes out by PATCH and is followed by a second GET of the
 * contract, which the tests treat as the sign that the details were reloaded.
 */
package br.com.dormerix.zonaazul.activity.parking.monthly

import android.content.Intent
import android.content.pm.PackageInfo
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import br.com.dormerix.zonaazul.ApiServer
import br.com.dormerix.zonaazul.App
import br.com.dormerix.zonaazul.ComposeScreen
import br.com.dormerix.zonaazul.model.BasicOption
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
class ParkingMonthlyCredentialDetailsTest {
    @get:Rule val server = ApiServer()

    /**
     * Returns the screen once the garage name from the contract answer shows; each test then
     * registers the further answers it needs.
     */
    private fun details(idPath: String? = null): ParkingMonthlyCredentialDetailsActivity {
        signIn()
        val app = ApplicationProvider.getApplicationContext<App>()
        // The answer offers two billing days and sets canChangeBillingDay and cancelable, which
        // the billing day and cancel tests work through.
        server.answer("GET /monthly-parking/contract/31", """{"id":"31","garage":{"id":9,"name":"Garagem Paulista"},
            "billingDay":{"title":"Todo dia 10","value":10},"billingDayOptions":[{"title":"Todo dia 10","value":10},{"title":"Todo dia 20","value":20}],
            "canChangeBillingDay":true,"cancelable":true,"validUntilFormattedDate":"10/01/2027"}""")
        ComposeScreen.pauseFrames() // the loading view animates without end
        val activity = Robolectric.buildActivity(ParkingMonthlyCredentialDetailsActivity::class.java,
            Intent(app, ParkingMonthlyCredentialDetailsActivity::class.java).putExtra("credentialId", 31L).putExtra("idPath", idPath)).setup().get()
        ComposeScreen.runUntil { "Garagem Paulista" in ComposeScreen.texts(activity) }
        return activity
    }

    @Test
    fun theBillingDayCardChangesTheContractsDay() {
        val activity = details()
        server.answer("PATCH /monthly-parking/contract/31", "{}")
        ComposeScreen.click(activity, "Dia da cobrança")
        // The options open in a modal bottom sheet, so the test waits for the sheet to be visible
        // before tapping one.
        ComposeScreen.runUntil { activity.modalBottomSheetState.isVisible }
        ComposeScreen.click(activity, "Todo dia 20")
        // The second GET is the reload after the PATCH, so the PATCH has been recorded by then.
        ComposeScreen.runUntil { server.calls("GET /monthly-parking/contract/31").size == 2 }
        // The whole chosen option is sent, title and value, not just the day number.
        assertEquals("""{"title":"Todo dia 20","value":20}""", server.calls("PATCH /monthly-parking/contract/31").single().body!!.utf8())
    }

    /** Opened from a link to the payment history: it opens once, and not again when the details are refreshed. */
    @Test
    fun aLinkedScreenOpensOnlyOnce() {
        val activity = details("PAYMENT_HISTORY")
        // With idPath PAYMENT_HISTORY the payment history starts as soon as the details load.
        // Reading nextStartedActivity also takes that intent off the shadow's queue, so the later
        // null check sees only new starts.
        assertEquals(ParkingMonthlyPaymentHistoryActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        server.answer("PATCH /monthly-parking/contract/31", "{}")
        ComposeScreen.click(activity, "Dia da cobrança")
        ComposeScreen.runUntil { activity.modalBottomSheetState.isVisible }
        ComposeScreen.click(activity, "Todo dia 20")
        // The wait also covers the end of loading, so the reload has been handled before the check
        // that nothing new started.
        ComposeScreen.runUntil { server.calls("GET /monthly-parking/contract/31").size == 2 && !activity.loading.value }
        assertEquals(null, shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun cancellingThePlanOpensItsCancellationWithTheReasons() {
        val activity = details()
        server.answer("GET /monthly-parking/contract/cancellation-reasons", """[{"id":2,"description":"O valor ficou alto"}]""")
        ComposeScreen.click(activity, "Cancelar plano")
        val intent = shadowOf(activity).nextStartedActivity
        // The credential id comes out as the String "31", though the details screen was opened
        // with a Long extra.
        assertEquals("31", intent.getStringExtra("credentialId"))
        val cancellation = Robolectric.buildActivity(ParkingMonthlyCancellationActivity::class.java, intent).setup().get()
        ComposeScreen.runUntil { "O valor ficou alto" in ComposeScreen.texts(cancellation) }
    }

    /** The route, in the map app picked, goes to the garage's address. */
    @Test
    fun theRouteGoesToTheGarage() {
        signIn()
        val app = ApplicationProvider.getApplicationContext<App>()
        // Registers a package with the maps app name in the shadow package manager, so the screen
        // can aim its route intent at it.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.google.android.apps.maps" })
        server.answer("GET /monthly-parking/contract/31", """{"id":"31","garage":{"id":9,"name":"Garagem Paulista","address":"Av. Paulista, 1000"}}""")
        ComposeScreen.pauseFrames()
        val activity = Robolectric.buildActivity(ParkingMonthlyCredentialDetailsActivity::class.java,
            Intent(app, ParkingMonthlyCredentialDetailsActivity::class.java).putExtra("credentialId", 31L)).setup().get()
        ComposeScreen.runUntil { "Garagem Paulista" in ComposeScreen.texts(activity) }

        ComposeScreen.click(activity, "Ver rota")
        // The map choice is made by calling the selector's item listener with its first option
        // instead of tapping it.
        val selector = activity.comboMapTypeSelectorView
        selector.itemEventListener.onItemSelected(null, selector.items[0] as BasicOption)
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals("com.google.android.apps.maps", intent.`package`)
        // The address is encoded in the intent data, so the data is decoded before the check; the
        // raw data serves as the failure message.
        assertTrue(intent.data.toString(), Uri.decode(intent.data.toString()).contains("Av. Paulista, 1000"))
    }
}
