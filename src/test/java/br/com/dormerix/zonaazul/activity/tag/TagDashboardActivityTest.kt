/*
 * Covers the toll tag dashboard under Robolectric. It loads the tag home for the plate given as an
 * extra and offers actions that depend on tagStatus. Taps are checked through the intents they
 * record. The replacement is started for a result, so its reason screen is run and its result is
 * handed back by hand before the follow-up request is checked. Most starts are read from the
 * application's shadow. The replacement is read from the activity's shadow, together with its
 * intent.
 */
package br.com.dormerix.zonaazul.activity.tag

import android.app.Application
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import br.com.dormerix.zonaazul.ApiServer
import br.com.dormerix.zonaazul.ComposeScreen
import br.com.dormerix.zonaazul.model.TollTagDashboard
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
class TagDashboardActivityTest {
    @get:Rule val server = ApiServer()

    /**
     * The tag dashboard of a car loads its tag home (balance, status); "Pedir tag" opens the tag request with that home,
     * "Ativar tag" the tag's scan (where its code is read for the activation).
     */
    @Test
    fun showsTheTagHomeAndOpensTheRequest() {
        signIn(fields = """"vehicles":[{"id":7,"registrationPlate":"ABC1D23"}]""")
        // The home is NO_TAG with a balance of 35.5 and a terms link, and the link must reach the
        // tag request inside the dashboard Parcelable.
        server.answer("GET /toll-tag/home/ABC1D23", """{"balance":35.5,"tagStatus":"NO_TAG","termsUrl":"https://example.com/termos"}""")
        val app = shadowOf(ApplicationProvider.getApplicationContext<Application>())
        ComposeScreen.pauseFrames()
        // As BaseActivity2.openTagDashboard opens it for the selected car.
        val intent = Intent(ApplicationProvider.getApplicationContext(), TagDashboardActivity::class.java).putExtra("registrationPlate", "ABC1D23")
        val activity = Robolectric.buildActivity(TagDashboardActivity::class.java, intent).setup().get()
        // The raw status text appearing shows that the home has loaded.
        ComposeScreen.runUntil { "NO_TAG" in ComposeScreen.texts(activity) }
        // 35.5 is shown with two decimals and a decimal comma, as "35,50"; on failure the message
        // lists every text.
        assertTrue(ComposeScreen.texts(activity).toString(), ComposeScreen.texts(activity).any { "35,50" in it })

        ComposeScreen.click(activity, "Pedir tag")
        val request = app.nextStartedActivity
        assertEquals(TagRequestActivity::class.java.name, request.component!!.className)
        // The extras hold a TollTagDashboard Parcelable, so the class loader is set before it is
        // read.
        request.setExtrasClassLoader(TollTagDashboard::class.java.classLoader)
        assertEquals("https://example.com/termos", request.getParcelableExtra<TollTagDashboard>("DASHBOARD_EXTRA")!!.termsUrl)
        ComposeScreen.click(activity, "Ativar tag")
        // The next recorded start after the tag request is the scan screen.
        assertEquals(TollTagScanActivity::class.java.name, app.nextStartedActivity.component!!.className)
    }

    /**
     * A tag in use (UNBLOCKED) also offers its recharge, its statement, its improper billing (the statement to dispute a
     * pass) and its replacement: the reason picked orders the new tag (the tag request with that reason).
     */
    @Test
    fun aTagInUseOffersItsRechargeStatementAndReplacement() {
        signIn(fields = """"vehicles":[{"id":7,"registrationPlate":"ABC1D23"}]""")
        // The home is UNBLOCKED with a serial number, and replaceReasons supplies the reason
        // screen's single option.
        server.answer("GET /toll-tag/home/ABC1D23", """{"balance":0,"tagStatus":"UNBLOCKED","tagSerialNumber":"6001000100010001"}""")
        server.answer("GET /toll-tag/tag/replaceReasons", """[{"action":"REPLACE","reason":"A tag parou de funcionar"}]""")
        val app = shadowOf(ApplicationProvider.getApplicationContext<Application>())
        ComposeScreen.pauseFrames()
        val intent = Intent(ApplicationProvider.getApplicationContext(), TagDashboardActivity::class.java).putExtra("registrationPlate", "ABC1D23")
        val activity = Robolectric.buildActivity(TagDashboardActivity::class.java, intent).setup().get()
        // The appearance of Trocar tag shows that the UNBLOCKED actions are composed.
        ComposeScreen.runUntil { "Trocar tag" in ComposeScreen.texts(activity) }

        ComposeScreen.click(activity, "Adicionar crédito")
        assertEquals(TagRechargeActivity::class.java.name, app.nextStartedActivity.component!!.className)
        ComposeScreen.click(activity, "Extrato da tag")
        assertEquals(TollTagStatementActivity::class.java.name, app.nextStartedActivity.component!!.className)
        // Cobrança indevida opens the same statement screen as Extrato da tag, and only the
        // improperBilling extra sets the two apart.
        ComposeScreen.click(activity, "Cobrança indevida")
        val improperBilling = app.nextStartedActivity
        assertEquals(TollTagStatementActivity::class.java.name, improperBilling.component!!.className)
        assertTrue(improperBilling.getBooleanExtra("improperBilling", false))

        ComposeScreen.click(activity, "Trocar tag")
        // Because the replacement is started for a result, its intent is taken from the activity's
        // shadow.
        val replace = shadowOf(activity).nextStartedActivityForResult
        val reasons = Robolectric.buildActivity(TagReplaceActivity::class.java, replace.intent).setup().get()
        ComposeScreen.runUntil { "A tag parou de funcionar" in ComposeScreen.texts(reasons) }
        ComposeScreen.click(reasons, "A tag parou de funcionar")
        // Picking a reason finishes the reason screen with its result.
        ComposeScreen.runUntil { reasons.isFinishing }
        // The result is delivered by hand against the original intent, after which the dashboard
        // opens the tag request.
        shadowOf(activity).receiveResult(replace.intent, shadowOf(reasons).resultCode, shadowOf(reasons).resultIntent)
        val request = app.nextStartedActivity
        assertEquals(TagRequestActivity::class.java.name, request.component!!.className)
        // The picked reason's text is passed on as REPLACE_REASON.
        assertEquals("A tag parou de funcionar", request.getStringExtra("REPLACE_REASON"))
    }
}
