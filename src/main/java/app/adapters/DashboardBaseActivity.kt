/*
 * Gives dashboard screens a Compose state holding the selected vehicle, set from the session at
 * the end of onCreate so it is filled before any subclass code that runs after super.onCreate
 * reads it. On creation it also reads a toll tag dashboard parcel from the launching intent's
 * bundle extra.
 */
package app.adapters

import android.os.Build
import android.os.Bundle
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import app.base.BaseActivity2
import app.session2.SessionManager2
import br.com.dormerix.zonaazul.model.TollTagDashboard
import br.com.dormerix.zonaazul.model.Vehicle

/**
 * Subclasses get the selected vehicle in vehicleState, read from SessionManager2 once per
 * onCreate.
 */
abstract class DashboardBaseActivity() : BaseActivity2() {

	val vehicleState: MutableState<Vehicle?> = mutableStateOf(null)

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		intent.getBundleExtra("bundleExtra")?.apply {
			// The bundle's class loader has to be set before unparcelling, or the app's
			// TollTagDashboard class may not be found when the parcel is read.
			classLoader = TollTagDashboard::class.java.classLoader
			// The typed getParcelable overload only exists from API 33, so older devices use the
			// untyped call.
			val dash: TollTagDashboard? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
				getParcelable("tollTagDashboard", TollTagDashboard::class.java)
			} else {
				getParcelable("tollTagDashboard")
			}
		}

		// Runs after super.onCreate, so any state read in the base class is ready, and a recreated
		// activity reads the vehicle from the session again.
		vehicleState.value = SessionManager2.getSelectedVehicle(this)
	}

}
