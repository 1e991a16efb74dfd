/*
 * Two tests run AppUtils.syncVehicles(true) against the local ApiServer, which answers GET
 * /api/user with the body the test gave. Each test waits with idleUntil, which idles the main
 * looper until the condition holds or the time runs out. The success test reads the user, plates
 * and roles back through SessionManager2. The failure test signs in first, answers 503 and
 * collects CallFailureA events from the default EventBus.
 */
package app.session2

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import br.com.dormerix.zonaazul.ApiServer
import br.com.dormerix.zonaazul.idleUntil
import br.com.dormerix.zonaazul.signIn
import app.api.callback.CallFailureA
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertTrue
import br.com.dormerix.zonaazul.utils.AppUtils
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The user's refresh (AppUtils.syncVehicles, as the vehicle screens call it): the user is fetched
 * again and the session keeps what the server sent — the user, the vehicles, the roles that open
 * the app's services.
 */
@RunWith(RobolectricTestRunner::class)
class SessionManager2Test {
    /**
     * The rule starts the server before each test and closes it after, so each test sets its own
     * answers.
     */
    @get:Rule val server = ApiServer()
    private val app = ApplicationProvider.getApplicationContext<Context>()

    @Test
    fun theRefreshedUserIsKeptWithVehiclesAndRoles() {
        // Answers are keyed by method and path, and any other request gets a 404.
        server.answer("GET /api/user", """{"id":7,"name":"Ana","document":"12345678901","roles":["ROLE_APP","ROLE_FINES"],""" +
            """"vehicles":[{"id":3,"registrationPlate":"ABC1D23"},{"id":4,"registrationPlate":"XYZ9A87"}]}""")
        var synced = false
        AppUtils.syncVehicles(true) { synced = true }
        // The wait needs both the callback and the stored name, and it allows 20 s because the
        // first call of a process can be slow.
        idleUntil(20_000) { synced && SessionManager2.getCurrentUser()?.name == "Ana" }

        // The plates must come back in the order of the JSON vehicles array.
        assertEquals(listOf("ABC1D23", "XYZ9A87"), SessionManager2.getVehicles(null).map { it.registrationPlate })
        assertEquals(listOf("ROLE_APP", "ROLE_FINES"), SessionManager2.getCurrentUser()!!.roles.toList())
    }

    @Test
    fun aFailedRefreshKeepsTheSessionQuietly() {
        // signIn stores "Maria Silva" first, so the name check below shows the 503 left that user
        // in place.
        signIn()
        server.answer("GET /api/user", """{"message":"Indisponível"}""", 503)
        val failures = mutableListOf<CallFailureA>()
        EventBus.getDefault().register(object { @Subscribe fun onEvent(event: CallFailureA) { failures += event } })
        var synced = false
        AppUtils.syncVehicles(true) { synced = true }
        idleUntil(20_000) { synced }

        // single() fails unless exactly one failure event was posted, and that event must be
        // marked silent.
        assertTrue(failures.single().silent)
        assertEquals("Maria Silva", SessionManager2.getCurrentUser()?.name)
    }
}
