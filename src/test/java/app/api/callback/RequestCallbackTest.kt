package app.api.callback

import br.com.dormerix.zonaazul.ApiServer
import br.com.dormerix.zonaazul.idleUntil
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.CopyOnWriteArrayList

/**
 * A handler's answer when the call does not succeed (the city lookup by location, RequestCallback
 * kind 8, as the home screen sends it): a refusal carries the server's status and message, an
 * answer that can't be read carries only the error.
 */
@RunWith(RobolectricTestRunner::class)
class RequestCallbackTest {
    @get:Rule val server = ApiServer()
    private val answers = CopyOnWriteArrayList<Any>()

    @Subscribe fun onEvent(event: AppealRequestFailed) { answers += event }

    @Before fun listen() = EventBus.getDefault().register(this)

    @After fun stop() {
        EventBus.getDefault().unregister(this)
        EventBus.getDefault().removeAllStickyEvents()
    }

    @Test
    fun aRefusedOrUnreadableLookupComesBackAsItsFailure() {
        server.answer("GET /dashboard/cities", """{"title":"Acesso negado","message":"Desligue a VPN."}""", 403)
        val refused = LocationFix(-23.55, -46.63, 12f)
        EventBus.getDefault().post(refused)
        val failure = answerTo(refused, 20_000)
        assertEquals(403, checkNotNull(failure.response) { "no answer: ${failure.error}" }.code())
        assertEquals("Desligue a VPN.", failure.message)
        assertNull(failure.error)

        // A 200 whose body is not the list: no response reaches the screen, only the error.
        server.answer("GET /dashboard/cities", """{"cities":"none"}""")
        val unreadable = LocationFix(-3.7, -38.5, 30f)
        EventBus.getDefault().post(unreadable)
        val broken = answerTo(unreadable)
        assertNull(broken.response)
        assertNotNull(broken.error)
        assertEquals(true, broken.failed)
    }

    private fun answerTo(request: LocationFix, ms: Long = 5000): AppealRequestFailed {
        idleUntil(ms) { answers.any { (it as AppealRequestFailed).request === request } }
        return answers.first { (it as AppealRequestFailed).request === request } as AppealRequestFailed
    }
}
