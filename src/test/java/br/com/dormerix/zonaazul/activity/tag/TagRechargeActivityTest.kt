/*
 * Drives the tag recharge screen as the activation opens it, then follows the picked amount into
 * the checkout. Each server stub is set before the screen that needs it is built: the recharge
 * options before the recharge screen, and the pre-checkout summary before the checkout. The test
 * takes the checkout intent started by the recharge screen and builds a new checkout activity from
 * it by hand, so both screens share the same body.
 */
package br.com.dormerix.zonaazul.activity.tag

import android.app.Application
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import br.com.dormerix.zonaazul.ApiServer
import br.com.dormerix.zonaazul.ComposeScreen
import br.com.dormerix.zonaazul.layOutPending
import br.com.dormerix.zonaazul.model.TagCheckoutBody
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
class TagRechargeActivityTest {
    @get:Rule val server = ApiServer()

    /**
     * Adding credit to the tag: the amount picked among the server's options goes to the tag checkout ("Adicionar
     * crédito"), which lists the server's summary of it to pay.
     */
    @Test
    fun thePickedAmountGoesToTheCheckout() {
        signIn()
        server.answer("GET /toll-tag/checkout/recharge-options", """{"options":[{"value":30.0},{"value":50.0}]}""")
        // The application shadow records started activities, so the checkout intent can be taken
        // after the click.
        val app = shadowOf(ApplicationProvider.getApplicationContext<Application>())
        ComposeScreen.pauseFrames()
        // As the tag activation opens it when the tag has no credit.
        val intent = Intent(ApplicationProvider.getApplicationContext(), TagRechargeActivity::class.java)
            .putExtra("REQUEST_CODE", 372).putExtra("ORIGIN", "REGULAR").putExtra("isActivation", true)
        val activity = Robolectric.buildActivity(TagRechargeActivity::class.java, intent).setup().get()
        // Matches by substring, so any text that wraps the formatted amount still counts as the 50
        // option.
        ComposeScreen.runUntil { layOutPending(activity); ComposeScreen.texts(activity).any { "50,00" in it } }

        ComposeScreen.click(activity, ComposeScreen.texts(activity).first { "50,00" in it })
        ComposeScreen.runUntil { layOutPending(activity); ComposeScreen.button(activity, "Adicionar crédito") != null }
        ComposeScreen.click(activity, "Adicionar crédito")
        val checkout = app.nextStartedActivity
        assertEquals(TagCheckoutActivity::class.java.name, checkout.component!!.className)
        // Sets the extras class loader so the parcelable extra can be read back as
        // TagCheckoutBody.
        checkout.setExtrasClassLoader(TagCheckoutBody::class.java.classLoader)
        val body = checkout.getParcelableExtra<TagCheckoutBody>("tagRequestBody")!!
        // The 50.0 option picked above must arrive as the float amount 50, and the ORIGIN extra
        // REGULAR must come through as the body's origin.
        assertEquals(50f, body.recharge!!.amount)
        assertEquals("REGULAR", body.origin)

        server.answer("POST /toll-tag/checkout/pre-checkout", """{"items":[{"id":2,"title":"Recarga","total":50.0}],"total":50.0}""")
        // Reusing the captured intent gives the checkout exactly the body the recharge screen
        // built.
        val summary = Robolectric.buildActivity(TagCheckoutActivity::class.java, checkout).setup().get()
        ComposeScreen.runUntil { layOutPending(summary); ComposeScreen.button(summary, "Pagar") != null }
        assertTrue(ComposeScreen.texts(summary).toString(), "Recarga" in ComposeScreen.texts(summary))
    }
}
