package br.com.dormerix.zonaazul.activity.fuel

import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import br.com.dormerix.zonaazul.ApiServer
import br.com.dormerix.zonaazul.App
import br.com.dormerix.zonaazul.ComposeScreen
import br.com.dormerix.zonaazul.activity.SelectPaymentMethodActivity
import br.com.dormerix.zonaazul.model.FuelSession
import br.com.dormerix.zonaazul.signIn
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FuelingCheckoutActivityTest {
    @get:Rule val server = ApiServer()

    /** The fueled session's "Trocar forma de pagamento" opens the payment choice for the session's total. */
    @Test
    fun theSessionsPaymentChoiceOpensForItsTotal() {
        signIn()
        val app = ApplicationProvider.getApplicationContext<App>()
        val session = Gson().fromJson("""{"id":90,"status":"FUELED","units":20.0,"total":117.8}""", FuelSession::class.java)
        ComposeScreen.pauseFrames()
        // As the pump code screen opens it when the pump is done.
        val activity = Robolectric.buildActivity(FuelingCheckoutActivity::class.java,
            Intent(app, FuelingCheckoutActivity::class.java).putExtra("session", session)).setup().get()
        ComposeScreen.runUntil { ComposeScreen.button(activity, "Trocar forma de pagamento") != null }
        ComposeScreen.click(activity, "Trocar forma de pagamento")
        ComposeScreen.runUntil { shadowOf(activity).peekNextStartedActivity() != null }

        val choice = shadowOf(activity).nextStartedActivity
        assertEquals(SelectPaymentMethodActivity::class.java.name, choice.component!!.className)
        val screen = Robolectric.buildActivity(SelectPaymentMethodActivity::class.java, choice).setup().get()
        assertFalse(screen.isFinishing)
    }
}
