/*
 * Signs in, serves two inbox messages from the local ApiServer and hosts the sheet as a
 * TollPlannerActivity's content. It then posts the sheet's own InboxRequest on the default
 * EventBus so that the sheet loads. The test checks the list and the unread flag, and checks that
 * tapping a row starts WebViewActivity with that message's id.
 */
package br.com.dormerix.zonaazul.view

import android.os.Looper
import android.view.View
import br.com.dormerix.zonaazul.ApiServer
import br.com.dormerix.zonaazul.activity.TollPlannerActivity
import br.com.dormerix.zonaazul.activity.WebViewActivity
import br.com.dormerix.zonaazul.idleUntil
import br.com.dormerix.zonaazul.signIn
import events.InboxRequest
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The inbox sheet: the user's messages load into it, and a tapped message opens in the inbox web view. */
@RunWith(RobolectricTestRunner::class)
class InboxContentBottomSheetTest {
    @get:Rule val server = ApiServer()

    @Test
    fun loadedMessagesShowAndATappedOneOpens() {
        signIn()
        // One of the two messages is UNREAD, and that is what makes hasUnreadItems true.
        server.answer("GET /inbox/inbox", """{"data":[{"id":"7","title":"Bem-vindo","status":"UNREAD"},{"id":"8","title":"Recibo","status":"READ"}]}""")
        val host = Robolectric.buildActivity(TollPlannerActivity::class.java).setup().get()
        val sheet = InboxContentBottomSheet(host, null)
        host.setContentView(sheet)
        // Runs pending main-thread work so the sheet is attached before the request is posted.
        shadowOf(Looper.getMainLooper()).idle()

        // As its host asks for the messages (nothing in the app shows the sheet yet).
        sheet.loadRequestId = InboxRequest()
        EventBus.getDefault().post(sheet.loadRequestId)
        val list = sheet.binding.recyclerView
        idleUntil { list.adapter?.itemCount == 2 }
        assertEquals(View.VISIBLE, sheet.visibility)
        assertTrue(sheet.hasUnreadItems())

        // A RecyclerView makes no rows until it is measured and laid out; a 720 by 1400 area gives
        // row 0 a view holder to click.
        list.measure(0, 0); list.layout(0, 0, 720, 1400)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val opened = shadowOf(host).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, opened.component!!.className)
        assertEquals("7", opened.getStringExtra("inbox_id"))
    }
}
