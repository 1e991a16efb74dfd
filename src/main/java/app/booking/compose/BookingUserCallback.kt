/*
 * Adapts two-argument Compose lambdas to BookingUserActivity. Kind 0 draws the screen content, and
 * any other kind except 1 draws the toolbar. Both pass the Composer and an Int from the arguments.
 * Kind 1 opens plate editing for a result.
 */
package app.booking.compose

import android.content.Intent

import androidx.compose.runtime.Composer

import br.com.dormerix.zonaazul.activity.booking.BookingEditVehicleRegistrationPlateActivity
import br.com.dormerix.zonaazul.activity.booking.BookingUserActivity
import br.com.dormerix.zonaazul.model.VehiclePlate

class BookingUserCallback(
    val activity: BookingUserActivity,
    val kind: Int
) : Function2<Any?, Any?, Any?> {

    /**
     * Kind 1 expects a VehiclePlate and a Long id. A null plate throws NullPointerException at the
     * !! below.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? = when (kind) {
        0 -> BookingUserActivity.screenContent(
            activity,
            p1 as Composer,
            p2 as Int
        )
        1 -> {
            val plate = p1 as VehiclePlate?
            val id = p2 as Long?
            val i = BookingUserActivity.STABLE
            // The intent carries the id, the plate text and request code 350. The result comes
            // back through the activity's resultLauncher, and the enter transition runs after
            // launch.
            activity.resultLauncher.launch(
                Intent(activity, BookingEditVehicleRegistrationPlateActivity::class.java).apply {
                    putExtra("BOOKED_ID_EXTRA", id)
                    putExtra("VEHICLE_PLATE_EXTRA", plate!!.getRegistrationPlate())
                    putExtra("REQUEST_CODE", 350)
                }
            )
            activity.applyEnterTransition()
        }
        else -> BookingUserActivity.toolbarContent(
            activity,
            p1 as Composer,
            p2 as Int
        )
    }
}
