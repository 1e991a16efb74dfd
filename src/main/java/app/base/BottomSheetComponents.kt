package app.base

import android.content.Context
import android.content.DialogInterface

/**
 * The buttons of BaseActivity2's own dialogs, by kind: 0 camera warning "cancel", 1 phone-state
 * warning "cancel", 2 forced update "update now", 3 optional update "not now", 4 optional update
 * "yes", 5 location-off "cancel", 6 location-off "yes".
 */
class BottomSheetComponents(private val activity: BaseActivity2, private val kind: Int) :
    DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        when (kind) {
            0 -> activity.onCameraDenied()
            1 -> dialog.dismiss()
            // The forced alert is not cancelable: it stays while the store opens.
            2 -> activity.openPlayStore()
            3 -> activity.markVersionAlertShown()
            4 -> {
                activity.markVersionAlertShown()
                activity.openPlayStore()
            }
            // The refusal time is what checkLocationEnabled reads to keep the dialog away for 30
            // minutes.
            5 -> {
                activity.getSharedPreferences("PREFERENCES_LOCATION_REQUEST", Context.MODE_PRIVATE).edit()
                    .putLong("refused_location_time", System.currentTimeMillis()).apply()
                activity.onLocationDenied()
            }
            6 -> activity.openLocationSettings()
        }
    }
}
