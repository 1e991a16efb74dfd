/*
 * Shows an odometer banner in a bottom sheet with one action button. It calls
 * OdometerListener.onClosed() only when a close follows that button. banner must be set before
 * show(), which binds it first. hide() always runs the parent hide and then checks confirm.
 */
package app.sheet

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.databinding.DataBindingUtil
import br.com.dormerix.zonaazul.model.Banner
import br.com.jalravo.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import databinding.OdometerBinding
import app.ui.ClickDispatcher
import app.ui.widgets.BottomSheetStateCallback

/**
 * Handles displaying an odometer banner
 */
class OdometerBannerSheet @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BottomSheetLayout(context, attrs, defStyleAttr) {

    private val binding: OdometerBinding
    private var listener: OdometerListener? = null
    var banner: Banner? = null

    init {
            // Inflated with attachToParent true, so the layout's root becomes a child of this
            // sheet.
            binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.bottom_sheet_odometer, this, true)
            block = binding.block
            dialog = binding.dialog
            bottomSheetBehavior = BottomSheetBehavior.from(binding.bottomSheet)
            bottomSheetBehavior.addBottomSheetCallback(BottomSheetStateCallback(this, 15))
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED)
            binding.actionButton.setOnClickListener(ClickDispatcher(this, 26))
    }

    override fun show() {
        binding.setBanner(banner)
        super.show()
    }

    /** Closing after the action button (confirm set by ClickDispatcher 26) tells the listener. */
    override fun hide() {
        super.hide()
        if (confirm) {
            // confirm is cleared before the listener runs, so if onClosed() calls hide() again,
            // the second call does not report twice.
            confirm = false
            listener?.onClosed()
        }
    }

    fun setListener(listener: OdometerListener) {
        this.listener = listener
    }

    companion object {
        @JvmField
        val DEFAULT_ID = 0
    }
}
