package br.com.dormerix.zonaazul.activity

import android.view.View
import androidx.test.core.app.ApplicationProvider
import br.com.dormerix.zonaazul.ApiServer
import br.com.dormerix.zonaazul.ComposeScreen
import br.com.dormerix.zonaazul.signIn
import br.com.dormerix.zonaazul.utils.AppUtils
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TrafficRestrictionActivityTest {
    @get:Rule val server = ApiServer()

    /** The restriction screen asks the server about today for the selected vehicle's plate and shows a suspended day as such. */
    @Test
    fun showsTodaysRestrictionForTheSelectedVehicle() {
        val activity = openForASuspendedDay()

        ComposeScreen.runUntil { activity.b.statusText.text.toString() == "Rodízio suspenso hoje" }
        assertEquals("ABC1D23", server.calls("GET /traffic-restriction/today").single().url.queryParameter("plate"))
        assertEquals("ABC1D23", activity.b.vehicleText.text.toString())
        assertEquals(View.VISIBLE, activity.b.statusText.visibility)
    }

    /** A tapped weekday becomes the selected one and asks the server again; its answer ends the loading and the content shows again. */
    @Test
    fun aTappedWeekdayLoadsAgainAndShowsTheContent() {
        val activity = openForASuspendedDay()
        ComposeScreen.runUntil { server.calls("GET /traffic-restriction/today").size == 1 && activity.b.statusText.text.toString() == "Rodízio suspenso hoje" }
        assertEquals(View.GONE, activity.b.loadingView.visibility)

        // A weekday other than today, tapped as its row hands it on (ClickDispatcher kind 10).
        val index = activity.weekDays.indexOfFirst { it.id != activity.weekDayId }
        activity.adapter.itemClickListener!!.onItemClick(null, activity.weekDays[index], index)

        ComposeScreen.runUntil { server.calls("GET /traffic-restriction/today").size == 2 && activity.b.loadingView.visibility == View.GONE }
        activity.b.executePendingBindings()
        assertEquals(activity.weekDays[index], activity.selectedWeekDay)
        assertEquals(View.VISIBLE, activity.b.contentView.visibility)
        assertEquals(View.VISIBLE, activity.b.statusText.visibility)
    }

    /** Opens the screen for a signed-in user's selected vehicle, with today answered as a suspended day. */
    private fun openForASuspendedDay(): TrafficRestrictionActivity {
        signIn(fields = """"vehicles":[{"id":7,"registrationPlate":"ABC1D23","renavam":"12345678901","state":"SP"}]""")
        AppUtils.setPrefLong(ApplicationProvider.getApplicationContext(), "VEHICLE_SELECTED_ID", 7)
        server.answer("GET /traffic-restriction/today", """{"status":"SUSPENDED","description":"Feriado"}""")
        ComposeScreen.pauseFrames()
        val activity = Robolectric.buildActivity(TrafficRestrictionActivity::class.java).setup().get()
        return activity
    }
}
