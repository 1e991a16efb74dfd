/*
 * Hosts a dispute-tag form in a bottom sheet. init inflates the data-bound layout into this view,
 * gives its block and dialog views to the BottomSheetLayout base, and attaches a
 * BottomSheetBehavior that starts collapsed. Behavior state changes and the form's confirm action
 * go through helper objects built with this sheet. show resets the form slider before the base
 * show runs.
 */
package app.sheet

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.databinding.DataBindingUtil
import app.activity.results.CallbackRouter
import app.databinding.DisputeTagBinding
import app.ui.widgets.BottomSheetStateCallback
import br.com.jalravo.R
import com.google.android.material.bottomsheet.BottomSheetBehavior

class DisputeTagSheet @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : BottomSheetLayout(context, attrs, defStyle) {

    val binding: DisputeTagBinding

    @JvmField
    var listener: DisputeTagListener? = null

    fun setListener(listener: DisputeTagListener) {
        this.listener = listener
    }

    init {
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.bottom_sheet_dispute_tag,
            this,
            true
        )
        block = binding.block
        dialog = binding.dialogContainer

        bottomSheetBehavior = BottomSheetBehavior.from(binding.bottomSheet)
        bottomSheetBehavior.addBottomSheetCallback(BottomSheetStateCallback(this, 7))
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED)

        binding.tagForm.setConfirmListener(CallbackRouter(this, 9))
    }

    /** A confirmed sheet (its slide) tells the listener as it closes. */
    override fun hide() {
        // The flag is cleared before the listener runs, so one confirmation is reported at most
        // once even if hide is called again.
        if (confirm) {
            confirm = false
            listener?.onDisputeConfirmed()
        }
        super.hide()
    }

    override fun show() {
        binding.tagForm.resetSlider()

        super.show()
    }
}
