/*
 * Shows a slide-to-confirm sheet for a Vehicle. The slide goes to CallbackRouter kind 8, and sheet
 * state changes go to BottomSheetStateCallback kind 4.
 */
package app.sheet

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.databinding.DataBindingUtil
import app.activity.results.CallbackRouter
import app.databinding.CancelTagBinding
import app.ui.widgets.BottomSheetStateCallback
import br.com.dormerix.zonaazul.model.Vehicle
import br.com.jalravo.R
import com.google.android.material.bottomsheet.BottomSheetBehavior

class VehicleCancelSheet @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BottomSheetLayout(context, attrs, defStyleAttr) {

    private val binding: CancelTagBinding = DataBindingUtil.inflate(
        LayoutInflater.from(context),
        R.layout.bottom_sheet_cancel_tag,
        this,
        true
    )

    var listener: VehicleListener? = null
    var vehicle: Vehicle? = null

    init {
        this.block = binding.block
        this.dialog = binding.dialog
        bottomSheetBehavior = BottomSheetBehavior.from(binding.bottomSheet)
        bottomSheetBehavior.addBottomSheetCallback(BottomSheetStateCallback(this, 4))
        // State 4 is STATE_COLLAPSED, so the sheet starts collapsed.
        bottomSheetBehavior.setState(4)
        binding.vehicle.slideConfirm.setConfirmListener(CallbackRouter(this, 8))
    }

    override fun show() {
        // The vehicle is bound before super.show, so the sheet opens with current data. With
        // vehicle null, the view keeps whatever was bound before.
        vehicle?.let { binding.vehicle.setVehicle(it) }
        super.show()
    }

    companion object {
        const val NONE = 0
    }
}
