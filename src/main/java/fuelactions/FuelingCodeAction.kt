package fuelactions

import app.fuel.actions.FuelingCodeOption
import app.base.LocationCallbackAdapter
import br.com.dormerix.zonaazul.activity.fuel.FuelingCodeActivity
import kotlinx.coroutines.launch

/**
 * The taps of the fueling code screen; kind tells which: 1 the missing-location notice asks for the
 * location again, 2 the sheet was dismissed (it hides), 3 the help sheet's button (the sheet hides
 * and the fueling's help center opens), 4 the session's close button (the cancel sheet), 5 back,
 * 6 the help button (the help sheet).
 */
class FuelingCodeAction(private val activity: FuelingCodeActivity, private val kind: Int) : () -> Unit {

    override fun invoke() {
        when (kind) {
            1 -> activity.locationManager?.requestLocation(LocationCallbackAdapter(activity, 5), false)
            2 -> hideSheet()
            3 -> {
                hideSheet()
                activity.openHelpCenter("SHELLBOX", null)
            }
            4 -> showSheet(FuelingCodeOption.CANCEL)
            5 -> activity.onBackPressedDispatcher.onBackPressed()
            else -> showSheet(FuelingCodeOption.HELP)
        }
    }

    private fun showSheet(option: FuelingCodeOption) {
        activity.cancelSheetType.value = option
        activity.isSheetVisible.value = true
    }

    @OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)
    private fun hideSheet() {
        activity.coroutineScope?.launch { activity.sheetState.hide() }
        activity.isSheetVisible.value = false
    }
}
