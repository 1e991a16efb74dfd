package app.databinding

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.session2.SessionManager2
import br.com.dormerix.zonaazul.activity.ProfileDataRequirementActivity
import br.com.dormerix.zonaazul.idleUntil
import br.com.dormerix.zonaazul.model.Dashboard
import br.com.dormerix.zonaazul.signIn
import br.com.jalravo.R
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ProfileDataRequirementBindingTest {

    /** A value handed to a binding's setter reaches its view on the next frame (the rebind runs its bindings). */
    @Test
    fun theScreenShowsTheVehicleItHandsToItsBindingAndTheOneChosenLater() {
        signIn(fields = """"vehicles":[{"id":7,"registrationPlate":"ABC1D23"},{"id":8,"registrationPlate":"XYZ9A87"}]""")
        // As BaseActivity2 opens it for a home card that needs the vehicle's model.
        val card = Gson().fromJson("""{"title":"Seguro","profileDataRequirement":{"type":"VEHICLE_MODEL_YEAR_VERSION"}}""", Dashboard::class.java)
        val intent = Intent(ApplicationProvider.getApplicationContext(), ProfileDataRequirementActivity::class.java)
            .putExtra("DASHBOARD_EXTRA", card).putExtra("VEHICLE_EXTRA", SessionManager2.getVehicles(null)[0])
        val activity = Robolectric.buildActivity(ProfileDataRequirementActivity::class.java, intent).setup().get()
        val plate = activity.binding.vehiclePlate
        idleUntil { plate.text.isNotEmpty() }
        assertEquals("ABC1D23", plate.text.toString())
        assertEquals(View.VISIBLE, plate.visibility)

        // The other vehicle picked in the vehicle sheet (VehicleSelectSheet) that "change" opens.
        activity.binding.changeVehicleButton.performClick()
        val list = activity.vehicleSheet.findViewById<RecyclerView>(R.id.recycler_view)!!
        idleUntil { list.findViewHolderForAdapterPosition(1) != null }
        list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.edit_button)!!.performClick()
        idleUntil { plate.text.toString() != "ABC1D23" }
        assertEquals("XYZ9A87", plate.text.toString())
    }
}
