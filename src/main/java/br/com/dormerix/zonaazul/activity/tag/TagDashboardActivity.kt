package br.com.dormerix.zonaazul.activity.tag

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.base.BaseActivity2
import app.session2.SessionManager2
import br.com.dormerix.zonaazul.model.Vehicle
import br.com.jalravo.R

/**
 * The toll tag dashboard. The tree names it (BaseActivity2.openTagDashboard, the tag screens that
 * return to it, its listeners) but does not hold it: written with the members that its callers use.
 * It opens for the vehicle of the "registrationPlate" extra, else the selected one; the vehicle
 * sheet's callbacks (selectVehicle, resolveVehicleAndEdit, onCancel) change or edit that vehicle.
 */
class TagDashboardActivity : BaseActivity2() {

    val vehicleState: MutableState<Vehicle?> = mutableStateOf(null)
    val isLoading: MutableState<Boolean> = mutableStateOf(false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val plate = intent.getStringExtra("registrationPlate")
        val vehicle = (if (plate != null) SessionManager2.findVehicleByPlate(plate) else null)
            ?: SessionManager2.getSelectedVehicle(this)
        selectVehicle(vehicle, false)
        setContent { renderRootContent(this) }
    }

    /** The vehicle sheet's choice: the dashboard shows that vehicle from now on. */
    fun selectVehicle(vehicle: Vehicle?, fromSheet: Boolean) {
        selectedVehicle = vehicle
        vehicleState.value = vehicle
    }

    /** The sheet's edit button: opens the vehicle's edit screen. */
    fun resolveVehicleAndEdit(id: Long?) {
        openVehicleEditById(id)
    }

    /** The sheet was closed without a choice: the vehicle stays. */
    fun onCancel() {
        isLoading.value = false
    }

    companion object {
        @JvmStatic
        @Composable
        fun renderRootContent(activity: TagDashboardActivity) {
            Column(Modifier.fillMaxSize().padding(16.dp)) {
                Text(stringResource(R.string.tag_dashboard_title))
                Text(activity.vehicleState.value?.registrationPlate ?: "")
                if (activity.isLoading.value) CircularProgressIndicator()
            }
        }
    }
}
