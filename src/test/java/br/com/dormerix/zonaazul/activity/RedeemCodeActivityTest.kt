/*
 * Tests the redeem code screen, opened with a null SCHEME_LAUNCHER_REDEEM extra, against POST
 * /api/user/redeem-code. The typed code is sent upper-cased inside a JSON body. A success answer
 * closes the screen with RESULT_OK and updates the current user's funds from
 * data.userFunds.amount. A 406 answer leaves the screen open and shows the server's message in the
 * error text.
 */
package br.com.dormerix.zonaazul.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.test.core.app.ApplicationProvider
import app.session2.SessionManager2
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
class RedeemCodeActivityTest {
    @get:Rule val server = ApiServer()

    // As BaseActivity2.openRedeem starts it, without a launcher code.
    private fun open() = Robolectric.buildActivity(RedeemCodeActivity::class.java,
        Intent(ApplicationProvider.getApplicationContext(), RedeemCodeActivity::class.java).putExtra("SCHEME_LAUNCHER_REDEEM", null as String?)).setup().get()

    @Test
    fun aRedeemedCodeClosesTheScreenWithTheOrderAndTheNewFunds() {
        signIn()
        server.answer("POST /api/user/redeem-code", """{"message":"Código resgatado","data":{"userFunds":{"amount":25.0}}}""")
        val screen = open()
        // The code is typed in lower case; the body checked below expects PROMO10X.
        screen.codeInput.setText("promo10x")
        // historyButton is the view whose click submits the code here.
        screen.binding.historyButton.performClick()
        idleUntil { screen.isFinishing }

        assertEquals("""{"code":"PROMO10X"}""", server.calls("POST /api/user/redeem-code").single().body?.utf8())
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        // The session's current user takes the 25.0 from the answer as its funds amount.
        assertEquals(25.0f, SessionManager2.getCurrentUser()!!.funds.amount)
    }

    @Test
    fun aRefusedCodeShowsTheServersMessageUnderTheField() {
        signIn()
        // A 406 with a message body: the screen must show that message, not a fixed text.
        server.answer("POST /api/user/redeem-code", """{"message":"Código expirado"}""", 406)
        val screen = open()
        screen.codeInput.setText("OLD")
        screen.binding.historyButton.performClick()
        idleUntil { screen.binding.errorText.visibility == View.VISIBLE }

        assertEquals("Código expirado", screen.binding.errorText.text.toString())
        // A refused code keeps the screen open so the user can try again.
        assertEquals(false, screen.isFinishing)
    }
}
