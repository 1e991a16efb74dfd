/*
 * Shows a banner for blocked buying in a bottom sheet with one action button. The constructor
 * inflates the layout into this view, hands block, dialog and a collapsed BottomSheetBehavior to
 * BottomSheetLayout, and routes the button to ClickDispatcher. show() binds banner and then shows,
 * so banner must be set first.
 */
package app.sheet

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.databinding.DataBindingUtil
import br.com.dormerix.zonaazul.model.Banner
import br.com.jalravo.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import databinding.BuyBlockedBinding
import app.ui.ClickDispatcher
import app.ui.widgets.BottomSheetStateCallback

/**
 * Handles displaying a banner when buying is blocked
 */
class BuyBlockedSheet @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BottomSheetLayout(context, attrs, defStyleAttr) {

    private val binding: BuyBlockedBinding
    private var listener: BuyBlockedListener? = null
    var banner: Banner? = null

    init {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.bottom_sheet_buy_blocked, this, true)
        block = binding.block
        dialog = binding.dialog
        bottomSheetBehavior = BottomSheetBehavior.from(binding.bottomSheet)
        bottomSheetBehavior.addBottomSheetCallback(BottomSheetStateCallback(this, 3))
        // Starts collapsed; the registered state callback receives later state changes.
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED)
        binding.actionButton.setOnClickListener(ClickDispatcher(this, 19))
    }

    override fun show() {
        // Bound on every show, so a banner changed between showings is picked up; a null banner
        // binds null.
        binding.setBanner(banner)
        super.show()
    }

    fun setListener(listener: BuyBlockedListener) {
        this.listener = listener
    }

    companion object {
        @JvmField
        val DEFAULT_ID = 0
    }
}
