/*
 * Shows a Micro Insurance ticket in a bottom sheet with one action button. microInsurance must be
 * set before show(), which binds its ticket and then shows. hide() reports confirm to the
 * ToggleCallback and then clears it, so each closing reports its own value.
 */
package app.sheet

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.databinding.DataBindingUtil
import br.com.dormerix.zonaazul.model.MicroInsurance
import br.com.jalravo.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import databinding.MicroInsuranceReceiptBinding
import app.ui.ClickDispatcher
import app.ui.widgets.BottomSheetStateCallback

/**
 * Handles displaying the ticket of a Micro Insurance
 */
class MicroInsuranceReceiptSheet @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BottomSheetLayout(context, attrs, defStyleAttr) {

    private val binding: MicroInsuranceReceiptBinding
    private var listener: ToggleCallback? = null
    var microInsurance: MicroInsurance? = null

    init {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.bottom_sheet_micro_insurance_receipt, this, true)
        block = binding.block
        dialog = binding.dialog
        // The behavior comes from the inner bottomSheet view; it registers a state callback and
        // starts collapsed.
        bottomSheetBehavior = BottomSheetBehavior.from(binding.bottomSheet)
        bottomSheetBehavior.addBottomSheetCallback(BottomSheetStateCallback(this, 14))
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED)
        binding.actionButton.setOnClickListener(ClickDispatcher(this, 25))
    }

    override fun show() {
        // If microInsurance is null, the ticket from an earlier show stays bound.
        microInsurance?.let {
            binding.setTicket(it.ticket)
        }
        super.show()
    }

    /** Closing tells the listener whether the action button closed it (confirm set by ClickDispatcher 25). */
    override fun hide() {
        super.hide()
        listener?.onToggle2(confirm)
        // Cleared on every hide, even when no listener is set, so a later close that does not go
        // through the action button reports false.
        confirm = false
    }

    fun setListener(listener: ToggleCallback) {
        this.listener = listener
    }

    companion object {
        @JvmField
        val DEFAULT_ID = 0
    }
}
