/*
 * Signs in, makes the city lookup answer 401, and triggers that lookup by posting a LocationFix on
 * the EventBus. The test then waits for an AppealRequestFailed event and for the current user to
 * be gone. Finally it checks that the request carried Bearer token-1, that the failure's error is
 * a SessionExpiredException, and that the stored auth token was cleared.
 */
package api

import androidx.test.core.app.ApplicationProvider
import app.api.callback.AppealRequestFailed
import app.api.callback.LocationFix
import app.auth.SessionExpiredException
import app.session2.SessionManager2
import br.com.dormerix.zonaazul.ApiServer
import br.com.dormerix.zonaazul.App
import br.com.dormerix.zonaazul.idleUntil
import br.com.dormerix.zonaazul.signIn
import br.com.dormerix.zonaazul.utils.AppUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.CopyOnWriteArrayList

/** What every call of a signed-in user carries, and the session's end when the server no longer accepts it. */
@RunWith(RobolectricTestRunner::class)
class ApiClientInterceptorTest {
    @get:Rule val server = ApiServer()
    /**
     * A copy-on-write list, so the wait loop can read it while events are being added.
     */
    private val failures = CopyOnWriteArrayList<AppealRequestFailed>()

    @Subscribe fun onEvent(event: AppealRequestFailed) { failures += event }

    @Before fun listen() = EventBus.getDefault().register(this)

    @Test
    fun aRefusedTokenSignsTheUserOut() {
        signIn()
        server.answer("GET /dashboard/cities", """{"message":"Sessão expirada"}""", 401)

        EventBus.getDefault().post(LocationFix(-23.55, -46.63, 12f))
        // Waits up to 20 s for both the failure event and the cleared user, so no assertion below
        // runs before its effect has landed.
        idleUntil(20_000) { failures.isNotEmpty() && SessionManager2.getCurrentUser() == null }

        // single() also fails if the lookup went out more than once, for example as a retry after
        // the 401.
        assertEquals("Bearer token-1", server.calls("GET /dashboard/cities").single().headers["Authorization"])
        assertTrue(failures.single().error is SessionExpiredException)
        assertNull(AppUtils.getAuthToken(ApplicationProvider.getApplicationContext<App>()))
    }
}
