/*
 * Runs one booking availability action chosen by index; index 1 opens the help center at
 * PREBOOKING with no second argument.
 */
package app.booking.compose

import br.com.dormerix.zonaazul.activity.booking.BookingAvailabilityActivity

/**
 * Indexes 0 and 2 both go back, and any index above 2 reloads vehicles.
 */
class BookingAvailabilityAction(val activity: BookingAvailabilityActivity, val index: Int) : Function0<Unit> {
   override fun invoke() {
      // Negative indexes also reach the else branch and reload vehicles.
      when (index) {
         0 -> activity.onBackPressedDispatcher.onBackPressed()
         1 -> activity.openHelpCenter("PREBOOKING", null)
         2 -> activity.onBackPressedDispatcher.onBackPressed()
         else -> activity.vehicleBottomSheetLegacy.loadVehicles()
      }
   }
}
