package br.com.dormerix.zonaazul.activity

import android.content.Intent
import android.view.View
import androidx.test.core.app.ApplicationProvider
import br.com.dormerix.zonaazul.ApiServer
import br.com.dormerix.zonaazul.App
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
class HistoryActivityTest {
    @get:Rule val server = ApiServer()

    @Test
    fun theHistoryListsThePurchasesUnderTheirMonthAndARowOpensItsReceipt() {
        signIn()
        server.answer("GET /api/history", """{"results":[{"id":11,"type":"CAD_BUY","date":"2026-12-01T10:00:00Z"}]}""")
        val app = ApplicationProvider.getApplicationContext<App>()
        val activity = Robolectric.buildActivity(HistoryActivity::class.java, Intent(app, HistoryActivity::class.java)).setup().get()
        val list = activity.binding.recyclerView
        // the month header, then the purchase
        idleUntil { list.childCount == 2 }
        assertEquals(View.GONE, activity.binding.emptyView.visibility)
        assertEquals("1", server.calls("GET /api/history").single().url.queryParameter("page"))
        list.getChildAt(1).performClick()
        val receipt = shadowOf(activity).nextStartedActivity
        assertEquals(ReceiptActivity::class.java.name, receipt.component?.className)
        assertEquals("CAD_BUY", receipt.getStringExtra("type"))
        assertEquals(11L, receipt.getLongExtra("id", 0))
    }
}
