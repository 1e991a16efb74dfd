/*
 * Covers buying an assistance plan and viewing a hired one. Checkout fetches the pre-checkout for
 * packageId 5, shows its title and formatted total, and on Contratar starts
 * SelectPaymentMethodActivity for a result. When method 11 is fed back, the screen posts the order
 * with product, method and the saved plate, then finishes with RESULT_OK. The hired screen loads
 * the plan by the plate in the path. It dials for a PHONE category and opens
 * ServicesDetailActivity with the plan title, and that activity is built from the captured intent
 * to show the service items.
 */
package br.com.dormerix.zonaazul.activity.insurer.assistance

import android.app.Activity
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import app.session2.SessionManager2
import br.com.dormerix.zonaazul.ApiServer
import br.com.dormerix.zonaazul.App
import br.com.dormerix.zonaazul.activity.SelectPaymentMethodActivity
import br.com.dormerix.zonaazul.ComposeScreen
import br.com.dormerix.zonaazul.model.Vehicle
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
class AssistanceTest {
    @get:Rule val server = ApiServer()
    private val app = ApplicationProvider.getApplicationContext<App>()

    @Test
    fun checkoutShowsThePlanAndBuysItWithTheChosenCard() {
        signIn()
        SessionManager2.saveVehicle(app, Vehicle("CAR", 7L, "ABC1D23", "Fiat", "1", "Uno", "2"))
        server.answer("GET /insurer-assistance/assistance/pre-checkout", """{"productId":31,"title":"Assistência 24h","total":19.9}""")
        server.answer("POST /insurer-assistance/assistance/order", """{"id":9,"status":"FINISHED"}""")
        ComposeScreen.pauseFrames()
        // As the insurer dashboard opens it for an assistance package.
        val intent = Intent(app, AssistanceCheckoutActivity::class.java).putExtra("REQUEST_CODE", 321).putExtra("packageId", 5L)
        val screen = Robolectric.buildActivity(AssistanceCheckoutActivity::class.java, intent).setup().get()

        ComposeScreen.runUntil { "Assistência 24h" in ComposeScreen.texts(screen) }
        val plan = server.calls("GET /insurer-assistance/assistance/pre-checkout")[0].url
        assertEquals("5", plan.queryParameter("packageId"))
        // The type query is always MAXPAR here, although the intent carries no type extra.
        assertEquals("MAXPAR", plan.queryParameter("type"))
        // The total 19.9 must show as "R$ 19,90", with a comma for decimals and two places. The
        // full text list is the failure message.
        assertTrue(ComposeScreen.texts(screen).toString(), "R$ 19,90" in ComposeScreen.texts(screen))

        ComposeScreen.click(screen, "Contratar")
        val pick = shadowOf(screen).nextStartedActivityForResult
        assertEquals(SelectPaymentMethodActivity::class.java.name, pick.intent.component!!.className)
        // The fed-back result carries methodId 11 and a REQUEST_CODE of 321, equal to the screen's
        // own extra.
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, Intent().putExtra("methodId", 11L).putExtra("REQUEST_CODE", 321))

        // Waiting for the screen to finish gives the order call time to be sent before its body is
        // read.
        ComposeScreen.runUntil { screen.isFinishing }
        val body = server.calls("POST /insurer-assistance/assistance/order")[0].body!!.utf8()
        // The order ties productId 31 from the pre-checkout answer to the picked method 11 and the
        // saved plate. The body is the failure message.
        assertTrue(body, body.contains("\"productId\":31") && body.contains("\"methodId\":11") && body.contains("\"registrationPlate\":\"ABC1D23\""))
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
    }

    @Test
    fun hiredAssistanceShowsTheVehiclePlanAndItsServices() {
        signIn()
        server.answer("GET /insurer-assistance/assistance/hired/ABC1D23",
            """{"title":"Sua assistência","services":{"title":"Serviços incluídos","items":[{"title":"Guincho 24h","description":"Até 200 km"}]},"categoriesTitle":"Fale conosco",
                "categories":[{"title":"Guincho","contactType":"PHONE"}]}""")
        ComposeScreen.pauseFrames()
        val intent = Intent(app, HiredAssistanceActivity::class.java).putExtra("registrationPlate", "ABC1D23")
        val screen = Robolectric.buildActivity(HiredAssistanceActivity::class.java, intent).setup().get()

        ComposeScreen.runUntil { "Guincho" in ComposeScreen.texts(screen) }
        assertTrue("Sua assistência" in ComposeScreen.texts(screen))
        ComposeScreen.click(screen, "Guincho")
        // The category's contactType PHONE makes its tap start a dial intent, which is taken at
        // once with no wait.
        assertEquals(Intent.ACTION_DIAL, shadowOf(screen).nextStartedActivity.action)
        ComposeScreen.click(screen, "Serviços incluídos")
        val services = shadowOf(screen).nextStartedActivity
        assertEquals(ServicesDetailActivity::class.java.name, services.component!!.className)
        // The detail screen receives the plan title "Sua assistência" as its title extra, not the
        // services block's own title.
        assertEquals("Sua assistência", services.getStringExtra("title"))
        val detail = Robolectric.buildActivity(ServicesDetailActivity::class.java, services).setup().get()
        ComposeScreen.runUntil { "Guincho 24h" in ComposeScreen.texts(detail) }
        // The detail shows the plan title, the services block's title and each item's description.
        assertTrue(ComposeScreen.texts(detail).containsAll(listOf("Sua assistência", "Serviços incluídos", "Até 200 km")))
    }
}
