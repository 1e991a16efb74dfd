package br.com.dormerix.zonaazul.activity.tag

import br.com.dormerix.zonaazul.ApiServer
import br.com.dormerix.zonaazul.ComposeScreen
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
class TollTagStatementActivityTest {
    @get:Rule val server = ApiServer()

    /** The tag statement lists the account's entries by kind; an entry opens its receipt. */
    @Test
    fun listsTheStatementAndOpensAReceipt() {
        signIn()
        server.answer("POST /toll-tag/account/statement", """{"balance":52.3,"items":[{"id":5,"type":"CREDIT","createdAt":"2026-12-10T10:00:00"},
            {"id":6,"type":"TOLL","merchantName":"Rodovia dos Bandeirantes","createdAt":"2026-12-09T08:00:00"}]}""")
        ComposeScreen.pauseFrames()
        val activity = Robolectric.buildActivity(TollTagStatementActivity::class.java).setup().get()

        ComposeScreen.runUntil { "Rodovia dos Bandeirantes" in ComposeScreen.texts(activity) }
        assertTrue("R$ 52,30" in ComposeScreen.texts(activity))
        ComposeScreen.click(activity, "Recarga de crédito")
        ComposeScreen.runUntil { true }
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(TollTagStatementReceiptActivity::class.java.name, next.component!!.className)
        assertEquals(5L, next.getLongExtra("id", -1))
    }

    /** Back, with the vehicle selector closed, leaves the statement. */
    @Test
    fun backLeavesTheStatement() {
        signIn()
        server.answer("POST /toll-tag/account/statement", """{"balance":0,"items":[]}""")
        ComposeScreen.pauseFrames()
        val activity = Robolectric.buildActivity(TollTagStatementActivity::class.java).setup().get()
        ComposeScreen.runUntil { server.calls("POST /toll-tag/account/statement").isNotEmpty() }
        @Suppress("DEPRECATION") activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }
}
