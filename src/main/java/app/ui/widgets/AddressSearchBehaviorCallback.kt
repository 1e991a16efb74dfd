package app.ui.widgets

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior

/** Closes the city search sheet (unregistering it from the bus) once it is dragged away. */
class AddressSearchBehaviorCallback(private val sheet: AddressSearchSheet, private val kind: Int) :
    BottomSheetBehavior.BottomSheetCallback() {

    override fun onStateChanged(bottomSheet: View, newState: Int) {
        if (newState == BottomSheetBehavior.STATE_HIDDEN) {
            sheet.close()
        }
    }

    override fun onSlide(bottomSheet: View, slideOffset: Float) {
    }
}
