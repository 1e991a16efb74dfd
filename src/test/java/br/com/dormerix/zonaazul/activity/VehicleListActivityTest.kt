/*
 * Checks that the vehicle list shows the signed-in user's vehicles in order. A left swipe on the
 * first row must then delete that vehicle on the server, in the adapter and in the session's
 * stored list.
 */
package br.com.dormerix.zonaazul.activity

import androidx.recyclerview.widget.ItemTouchHelper
import app.base.VehicleListListener
import app.session2.SessionManager2
import br.com.dormerix.zonaazul.ApiServer
import br.com.dormerix.zonaazul.idleUntil
import br.com.dormerix.zonaazul.model.Vehicle
import br.com.dormerix.zonaazul.signIn
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import swipe.SwipeUtils

@RunWith(RobolectricTestRunner::class)
class VehicleListActivityTest {
    @get:Rule val server = ApiServer()

    @Test
    fun listsTheUsersVehiclesAndASwipeDeletesOne() {
        signIn(fields = """"vehicles":[{"id":7,"registrationPlate":"ABC1D23"},{"id":8,"registrationPlate":"XYZ9A87"}]""")
        // The empty answer covers the delete of vehicle 7, the first row.
        server.answer("DELETE /api/user/vehicle/7", "")
        val activity = Robolectric.buildActivity(VehicleListActivity::class.java).setup().get()
        assertEquals(listOf("ABC1D23", "XYZ9A87"), activity.vehicleAdapter.items.map { (it as Vehicle).registrationPlate })

        // The row swiped to the left, as the list's ItemTouchHelper hands it on.
        val row = activity.binding.recyclerView.findViewHolderForAdapterPosition(0)!!
        // onSwiped is called directly on a SwipeUtils wired to VehicleListListener, without
        // simulating a touch drag.
        SwipeUtils().apply { listener = VehicleListListener(activity) }.onSwiped(row, ItemTouchHelper.LEFT)
        idleUntil { activity.vehicleAdapter.items.size == 1 }

        assertEquals(1, server.calls("DELETE /api/user/vehicle/7").size)
        assertEquals("XYZ9A87", (activity.vehicleAdapter.items[0] as Vehicle).registrationPlate)
        // The session's vehicles must also drop id 7, leaving only 8.
        assertEquals(listOf(8L), SessionManager2.getVehicles(null).map { it.id })
    }
}
