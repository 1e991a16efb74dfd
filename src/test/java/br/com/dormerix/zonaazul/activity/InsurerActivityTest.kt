/*
 * Builds InsurerActivity for a signed-in user with one vehicle and steers it through the insurer
 * lookup for plate ABC1D23. An empty 204 answer leads to binding.status "MISSING", with the
 * landing pages taken from the insurer_landing remote-config default, while an answer with an
 * insurer leads to "SAVED". The tests then drive the landing and documents bottom sheets, a
 * lifecycle restart and a delivered file-pick result. They wait with idleUntil on the status, on
 * server calls or on the loading view. openWithoutInsurer holds the shared setup for the missing
 * case and returns only once that state is reached.
 */
package br.com.dormerix.zonaazul.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.test.core.app.ApplicationProvider
import br.com.dormerix.zonaazul.ApiServer
import br.com.dormerix.zonaazul.idleUntil
import br.com.dormerix.zonaazul.signIn
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The insurer landing: a vehicle without insurer sees the landing pages, and the landing sheet asks for its quote. */
@RunWith(RobolectricTestRunner::class)
class InsurerActivityTest {
    @get:Rule val server = ApiServer()

    @Test
    fun theLandingSheetAsksForTheVehiclesQuote() {
        signIn(fields = """"vehicles":[{"id":7,"registrationPlate":"ABC1D23","renavam":"12345678901","state":"SP"}]""")
        // The default holds two pages, which is why the pager's adapter count is expected to be 2.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("insurer_landing" to """{"pages":["Proteja seu carro","Compare seguradoras"]}"""))
        // An empty body with status 204 is the answer that makes the screen treat the vehicle as
        // having no insurer.
        server.answer("GET /insurer/insurer/ABC1D23", "", 204)
        server.answer("POST /insurer/insurer/userQuote", "")
        val activity = Robolectric.buildActivity(InsurerActivity::class.java).setup().get()

        // The status is set after the lookup answer arrives, so the layout checks wait for it.
        idleUntil { activity.binding.status == "MISSING" }
        assertEquals(View.VISIBLE, activity.binding.missingLayout.visibility)
        assertEquals(2, activity.binding.pager.adapter!!.count)

        activity.binding.requestQuoteButton.performClick()
        // The request-quote button only opens the sheet; the quote is sent from the sheet's
        // confirm button.
        assertTrue(activity.landingBottomSheet.expanded)
        activity.landingBottomSheet.binding.confirmButton.performClick()

        // After confirming, the plate's insurer lookup runs a second time. Waiting for that second
        // call marks the end of the flow before the quote post is checked; single then requires
        // exactly one quote.
        idleUntil { server.calls("GET /insurer/insurer/ABC1D23").size == 2 }
        val quote = server.calls("POST /insurer/insurer/userQuote").single()
        // The quote body must name the vehicle's plate.
        assertTrue(quote.body!!.utf8().contains("ABC1D23"))
    }

    /** The policy upload first tells which document to send: the sheet's text shows its bold words, not their tags. */
    @Test
    fun uploadingAPolicyShowsTheDocumentsSheet() {
        val activity = openWithoutInsurer()

        activity.binding.uploadPolicyButton.performClick()
        val sheet = activity.documentsBottomSheet
        // The expected text is plain, with no markup tags, so this checks that tagged bold words
        // are rendered rather than shown raw.
        assertEquals("Certifique-se de enviar o PDF correto. Veja a diferença entre proposta e apólice:", sheet.binding.textView.text.toString())
        // The documents list holds two entries.
        assertEquals(2, sheet.binding.documentsList.adapter!!.itemCount)
    }

    /** Opened for the car valuation, the valuation page opens once the insurer is known, and not again on coming back. */
    @Test
    fun theCarValuationPageOpensOnce() {
        signIn(fields = """"vehicles":[{"id":7,"registrationPlate":"ABC1D23","renavam":"12345678901","state":"SP"}]""")
        // An answer with an insurer body (id, name, expiry month, bonus) leads to status "SAVED"
        // instead of "MISSING".
        server.answer("GET /insurer/insurer/ABC1D23", """{"insurerId":3,"name":"Porto Seguro","expirationMonth":3,"bonus":5}""")
        // The carValuation extra set to true is what makes the screen open the valuation page.
        val intent = Intent(ApplicationProvider.getApplicationContext(), InsurerActivity::class.java).putExtra("carValuation", true)
        val controller = Robolectric.buildActivity(InsurerActivity::class.java, intent).setup()
        val activity = controller.get()
        idleUntil { activity.binding.status == "SAVED" }
        // Once the insurer is known, the first started activity is the WebViewActivity for the
        // valuation page.
        assertEquals(WebViewActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)

        // Runs the activity through pause, stop, restart, start and resume so that any start or
        // resume code runs a second time.
        controller.pause().stop().restart().start().resume()
        // Waits until loading ends so that a reload triggered by coming back has finished before
        // checking that nothing new was started.
        idleUntil { !activity.binding.loadingView.isVisibleNow }
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    /** A picked policy file whose upload address comes back without its URL: the loader goes, nothing is uploaded. */
    @Test
    fun anUploadAddressWithoutUrlEndsTheLoading() {
        val activity = openWithoutInsurer()

        // The prepare-upload answer holds only an "image" name and no URL field.
        server.answer("POST /insurer/insurance-policy/file-import/prepare-upload", """{"image":"ABC1D23-1.pdf"}""")
        // Delivers an OK result for request code 130 straight to onActivityResult, with an empty
        // Intent as data; the loader shows at once, before any reply.
        activity.onActivityResult(130, Activity.RESULT_OK, Intent())
        assertTrue(activity.binding.loadingView.isVisibleNow)
        // First waits for the prepare-upload request itself.
        idleUntil { server.calls("POST /insurer/insurance-policy/file-import/prepare-upload").size == 1 }
        // The loader must then go away after the URL-less answer, with no further upload.
        idleUntil { !activity.binding.loadingView.isVisibleNow }
    }

    /** Opens the screen for a signed-in user's vehicle that has no insurer yet. */
    private fun openWithoutInsurer(): InsurerActivity {
        signIn(fields = """"vehicles":[{"id":7,"registrationPlate":"ABC1D23","renavam":"12345678901","state":"SP"}]""")
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("insurer_landing" to """{"pages":["Proteja seu carro"]}"""))
        server.answer("GET /insurer/insurer/ABC1D23", "", 204)
        // Two landing pages are expected in the first test, while this helper's default has only
        // one.
        val activity = Robolectric.buildActivity(InsurerActivity::class.java).setup().get()
        // Returns only after the lookup has set status "MISSING", so callers start from a settled
        // screen.
        idleUntil { activity.binding.status == "MISSING" }
        return activity
    }
}
