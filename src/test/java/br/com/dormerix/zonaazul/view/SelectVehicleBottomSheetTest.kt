/*
 * Signs in with two vehicles on the account, opens the vehicle sheet that the dashboard screen
 * holds, and records each VehicleCallback call. It checks that the list shows both plates and a
 * footer, that tapping a row reports that vehicle, and that a row's edit button reports its id. It
 * also checks that the footer's add button closes the sheet, calls onReset once and starts
 * VehicleRegisterActivity for a result.
 */
package br.com.dormerix.zonaazul.view

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.widgets.VehicleCallback
import br.com.dormerix.zonaazul.ApiServer
import br.com.dormerix.zonaazul.activity.EstaparDashboardActivity
import br.com.dormerix.zonaazul.activity.vehicle.VehicleRegisterActivity
import br.com.dormerix.zonaazul.idleUntil
import br.com.dormerix.zonaazul.model.Vehicle
import br.com.dormerix.zonaazul.signIn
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
class SelectVehicleBottomSheetTest {
    @get:Rule val server = ApiServer()

    @Test
    fun listsTheUsersVehiclesAndTellsTheScreenWhichOneIsPickedEditedOrAdded() {
        // The signed-in account carries the vehicles that the sheet lists, with ids 7 and 8.
        signIn(fields = """"vehicles":[{"id":7,"registrationPlate":"ABC1D23"},{"id":8,"registrationPlate":"XYZ9A87"}]""")
        // A screen that holds the sheet in its layout.
        val activity = Robolectric.buildActivity(EstaparDashboardActivity::class.java).setup().get()
        val sheet = activity.selectVehicleBottomSheet
        val picked = mutableListOf<String?>()
        val edited = mutableListOf<Long?>()
        var resets = 0
        // onCancel is left empty because no step here counts it.
        sheet.setEventListener(object : VehicleCallback {
            override fun onVehicleSelected(vehicle: Vehicle?) { picked += vehicle?.registrationPlate }
            override fun onIdSelected(id: Long?) { edited += id }
            override fun onCancel() {}
            override fun onReset() { resets++ }
        })

        sheet.open()
        val list = sheet.findViewById<RecyclerView>(R.id.vehicle_recycler_view)!!
        // Waits until the second row has a view holder, so both vehicles are laid out.
        idleUntil { list.findViewHolderForAdapterPosition(1) != null }
        assertTrue(sheet.isOpen)
        // Both vehicles, then the add-new footer.
        assertEquals(3, list.adapter!!.itemCount)
        assertEquals("XYZ9A87", list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<TextView>(R.id.label)!!.text.toString())

        // A tapped row is the vehicle picked; its edit button asks for that vehicle's edit.
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        assertEquals(listOf<String?>("XYZ9A87"), picked)
        // Row 0 is the vehicle with id 7, so its edit button reports 7.
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<android.view.View>(R.id.edit_button)!!.performClick()
        assertEquals(listOf<Long?>(7L), edited)

        // The footer's add button closes the sheet, and the screen's vehicle registration opens.
        list.findViewHolderForAdapterPosition(2)!!.itemView.findViewById<android.view.View>(R.id.add_button)!!.performClick()
        idleUntil { !sheet.isOpen }
        assertEquals(1, resets)
        // The registration screen is started for a result, so it appears as the next activity
        // started for a result and not as a plain start.
        assertEquals(VehicleRegisterActivity::class.java.name, shadowOf(activity).nextStartedActivityForResult.intent.component!!.className)
    }
}
