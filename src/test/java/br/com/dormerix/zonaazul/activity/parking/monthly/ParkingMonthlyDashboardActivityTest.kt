/*
 * Drives the monthly-parking dashboard under Robolectric against a canned API server. Each test
 * signs in, registers the credentials answer, builds the activity through setup() and waits until
 * credentialsState holds a value before it looks at the composed screen. The rule-scoped server
 * both supplies answers and records calls, so a test can count requests afterwards. Navigation is
 * checked on the recorded intents rather than by running the next screen. The answer has to be
 * registered before the activity is built, because the fetch starts during setup().
 */
package br.com.dormerix.zonaazul.activity.parking.monthly

import android.content.Intent
import android.os.Bundle
import androidx.test.core.app.ApplicationProvider
import br.com.dormerix.zonaazul.ApiServer
import br.com.dormerix.zonaazul.App
import br.com.dormerix.zonaazul.composeNode
import br.com.dormerix.zonaazul.idleUntil
import br.com.dormerix.zonaazul.signIn
import br.com.dormerix.zonaazul.tap
import br.com.jalravo.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ParkingMonthlyDashboardActivityTest {
    /**
     * JUnit creates this rule for each test, so answers and recorded calls from one test do not
     * carry over to another.
     */
    @get:Rule val server = ApiServer()

    @Test
    fun theDashboardListsTheCredentialsAndTheGaragesWhoseContractsMoveToMonthlyParking() {
        signIn()
        val app = ApplicationProvider.getApplicationContext<App>()
        server.answer("GET /monthly-parking/contract/credentials",
            """{"hasAny":true,"links":[],"credentials":[{"id":31,"garage":{"id":9,"name":"Garagem Paulista","address":"Avenida Paulista, 900"}}],
            "migration":{"garages":[{"id":4,"name":"Garagem Centro","address":"Rua Augusta, 100"}]}}""")
        val activity = Robolectric.buildActivity(ParkingMonthlyDashboardActivity::class.java,
            Intent(app, ParkingMonthlyDashboardActivity::class.java)).setup().get()
        // Nodes are looked up only after the state is non-null; looking earlier would race the
        // fetch that setup() started.
        idleUntil { activity.credentialsState.value != null }
        composeNode(activity.window.decorView, "Garagem Centro")
        composeNode(activity.window.decorView, "Rua Augusta, 100")
        // Exactly one request is expected: building and composing the dashboard fetches the
        // credentials once.
        assertEquals(1, server.calls("GET /monthly-parking/contract/credentials").size)
        // A credential opens its details.
        composeNode(activity.window.decorView, "Garagem Paulista").tap()
        // Started activities are only recorded, not run, so the tapped credential's intent is
        // taken off the queue and inspected.
        val details = shadowOf(activity).nextStartedActivity
        assertEquals(ParkingMonthlyCredentialDetailsActivity::class.java.name, details.component?.className)
        // The credential's id 31 from the answer travels as a Long extra; -1 is only the fallback,
        // and it would fail the check.
        assertEquals(31L, details.getLongExtra("credentialId", -1))
    }

    /** A notification's link to a garage whose id is not a number still opens the plans. */
    @Test
    fun aGarageLinkWithoutANumericIdOpensThePlans() {
        signIn()
        val app = ApplicationProvider.getApplicationContext<App>()
        server.answer("GET /monthly-parking/contract/credentials", """{"hasAny":false,"links":[],"credentials":[]}""")
        // The notification route is a Bundle of three string keys, and "centro" in idPath cannot
        // be read as a number.
        val route = Bundle().apply { putString("path", "monthly"); putString("deepPath", "garage"); putString("idPath", "centro") }
        val activity = Robolectric.buildActivity(ParkingMonthlyDashboardActivity::class.java,
            Intent(app, ParkingMonthlyDashboardActivity::class.java).putExtra("routeNotification", route)).setup().get()
        idleUntil { activity.credentialsState.value != null }
        // With an empty credentials answer, the first recorded start is the plans screen, which is
        // reached from the route alone.
        assertEquals(ParkingMonthlySelectPlanActivity::class.java.name, shadowOf(activity).nextStartedActivity?.component?.className)
    }

    @Test
    fun backLeavesTheDashboard() {
        signIn()
        val app = ApplicationProvider.getApplicationContext<App>()
        server.answer("GET /monthly-parking/contract/credentials", """{"hasAny":false,"links":[],"credentials":[]}""")
        val activity = Robolectric.buildActivity(ParkingMonthlyDashboardActivity::class.java,
            Intent(app, ParkingMonthlyDashboardActivity::class.java)).setup().get()
        idleUntil { activity.credentialsState.value != null }
        // The empty message is matched through its string resource, so a change to its wording
        // does not break the test.
        composeNode(activity.window.decorView, app.getString(R.string.parking_monthly_dashboard_empty))
        // onBackPressed is deprecated in the platform API, which is why the warning is suppressed
        // here.
        @Suppress("DEPRECATION") activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    /** A user without credentials yet (the server answers 404) sees the dashboard's empty message. */
    @Test
    fun withoutCredentialsTheDashboardSaysItIsEmpty() {
        signIn()
        val app = ApplicationProvider.getApplicationContext<App>()
        server.answer("GET /monthly-parking/contract/credentials", "{}", 404)
        val activity = Robolectric.buildActivity(ParkingMonthlyDashboardActivity::class.java,
            Intent(app, ParkingMonthlyDashboardActivity::class.java)).setup().get()
        // Even the 404 must leave a non-null state, or this wait would never end.
        idleUntil { activity.credentialsState.value != null }
        composeNode(activity.window.decorView, app.getString(R.string.parking_monthly_dashboard_empty))
    }
}
