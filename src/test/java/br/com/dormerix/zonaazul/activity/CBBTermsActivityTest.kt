/*
 * Checks the credit terms screen. It fetches a title and an HTML text from the server and shows
 * them, and its primary button finishes the activity with RESULT_OK so that the payment that
 * opened it can go on.
 */
package br.com.dormerix.zonaazul.activity

import android.app.Activity
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import br.com.dormerix.zonaazul.ApiServer
import br.com.dormerix.zonaazul.App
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
class CBBTermsActivityTest {
    @get:Rule val server = ApiServer()

    @Test
    fun theCreditTermsShowAndAcceptingThemReturnsToThePayment() {
        signIn()
        // The text arrives as HTML, and the check below expects it rendered as plain text, with
        // trim() removing the whitespace that the rendered paragraph leaves around it.
        server.answer("GET /tax/markers", """{"title":"Cédula de crédito","text":"<p>Termos da CCB</p>"}""")
        val app = ApplicationProvider.getApplicationContext<App>()
        // As the payment confirmation opens it (request 362).
        val activity = Robolectric.buildActivity(CBBTermsActivity::class.java,
            Intent(app, CBBTermsActivity::class.java).putExtra("category", "IPVA")).setup().get()
        // The title is filled only after the request completes, so the test waits for it to be
        // non-empty before asserting anything.
        idleUntil { activity.binding.termsTitle.text.isNotEmpty() }
        assertEquals("Cédula de crédito", activity.binding.termsTitle.text.toString())
        assertEquals("Termos da CCB", activity.binding.termsText.text.toString().trim())
        activity.binding.primaryButton.performClick()
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
    }
}
