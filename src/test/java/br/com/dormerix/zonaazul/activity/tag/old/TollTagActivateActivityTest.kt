/*
 * Exercises the older tag activation screen for serial TAG123. Each test goes through start, which
 * signs in, saves a vehicle to the session, stubs the serial's validation and waits for the
 * confirm button to be enabled. agreeAndConfirm ticks the terms, confirms, and returns the next
 * started intent. The activation stub differs per test: 201 leads to the completion screen and 402
 * to the recharge screen. A RESULT_OK from that recharge sends the activation again.
 */
package br.com.dormerix.zonaazul.activity.tag.old

import android.app.Activity
import android.app.Application
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import br.com.dormerix.zonaazul.ApiServer
import br.com.dormerix.zonaazul.activity.tag.TagRechargeActivity
import br.com.dormerix.zonaazul.idleUntil
import br.com.dormerix.zonaazul.signIn
import br.com.dormerix.zonaazul.model.Vehicle
import app.session2.SessionManager2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TollTagActivateActivityTest {
    @get:Rule val server = ApiServer()

    private fun start(): TollTagActivateActivity {
        signIn()
        // The saved vehicle's plate, ABC1D23, is what the activation body is later checked to
        // carry.
        SessionManager2.saveVehicle(ApplicationProvider.getApplicationContext(), Vehicle("CAR", 5L, "ABC1D23", null, null, null, null))
        server.answer("POST /toll-tag/tag/TAG123/validate", "{}")
        val intent = Intent(ApplicationProvider.getApplicationContext(), TollTagActivateActivity::class.java).putExtra("serialNumber", "TAG123")
        val activity = Robolectric.buildActivity(TollTagActivateActivity::class.java, intent).setup().get()
        // Waits up to 15000 ms for the confirm button to turn enabled after the validate call is
        // stubbed.
        idleUntil(15000) { activity.binding.confirmButton.isEnabled }
        return activity
    }

    /** Agrees to the terms and confirms; returns the screen that the activation's answer opens. */
    private fun agreeAndConfirm(activity: TollTagActivateActivity): Intent {
        activity.binding.terms.termsRow.root.performClick()
        activity.binding.confirmButton.performClick()
        val app = shadowOf(ApplicationProvider.getApplicationContext<Application>())
        // peek leaves the intent in place, so the nextStartedActivity call that follows consumes
        // it.
        idleUntil(15000) { app.peekNextStartedActivity() != null }
        return app.nextStartedActivity
    }

    /** Activate a tag: its serial is validated, the terms must be agreed, then the activation opens the completion screen. */
    @Test
    fun activatesTheScannedTagOnceTheTermsAreAgreed() {
        val activity = start()
        server.answer("POST /toll-tag/tag/TAG123/activate", """{"status":"ACTIVE"}""", 201)

        // Confirming before the terms are agreed must send no activation.
        activity.binding.confirmButton.performClick()
        assertTrue(server.calls("POST /toll-tag/tag/TAG123/activate").isEmpty())

        val next = agreeAndConfirm(activity)
        assertEquals(TollTagRegisterCompleteShareActivity::class.java.name, next.component!!.className)
        assertTrue(next.getBooleanExtra("isActivation", false))
        assertTrue(server.calls("POST /toll-tag/tag/TAG123/activate").single().body?.utf8().orEmpty().contains("ABC1D23"))
        // The default of true makes a missing isActivationBlocked extra fail the check.
        assertFalse(next.getBooleanExtra("isActivationBlocked", true))
    }

    /** A 402 answer (no balance on the tag) sends the user to recharge it. */
    @Test
    fun sendsToRechargeWhenTheActivationNeedsBalance() {
        val activity = start()
        server.answer("POST /toll-tag/tag/TAG123/activate", "{}", 402)

        assertEquals(TagRechargeActivity::class.java.name, agreeAndConfirm(activity).component!!.className)
        // After a 402 the confirm button must be disabled.
        assertFalse(activity.binding.confirmButton.isEnabled)
    }

    /** Once the recharge that a 402 asked for is done, the scanned tag's activation is sent again. */
    @Test
    fun activatesTheTagAgainAfterTheRecharge() {
        val activity = start()
        server.answer("POST /toll-tag/tag/TAG123/activate", "{}", 402)
        val recharge = agreeAndConfirm(activity)

        // Re-stubbed before the recharge result arrives, so the retried activation gets 201.
        server.answer("POST /toll-tag/tag/TAG123/activate", """{"status":"ACTIVE"}""", 201)
        shadowOf(activity).receiveResult(recharge, Activity.RESULT_OK, null)
        // Two calls in all: the one answered 402 and the retry.
        idleUntil(15000) { server.calls("POST /toll-tag/tag/TAG123/activate").size == 2 }
    }
}
