/*
 * A bottom sheet that starts hidden and offers one button. It inflates its layout into itself,
 * hands the base sheet its block, dialog and behavior, and routes the button's click through a
 * dispatcher with kind 17.
 */
package app.sheet

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.databinding.DataBindingUtil
import app.ui.ClickDispatcher
import app.ui.widgets.BottomSheetStateCallback
import br.com.jalravo.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import app.databinding.BottomSheetActivationWarningBinding

class ActivationWarningSheet : BottomSheetLayout {

    private val binding: BottomSheetActivationWarningBinding

    constructor(context: Context) : this(context, null, 0) {
    }

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0) {
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
    }

    init {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.bottom_sheet_activation_warning, this, true)
        block = binding.block
        dialog = binding.dialog
        // The block is marked not clickable here, while the other sheets in this package leave
        // that setting alone.
        blockClickable = false
        bottomSheetBehavior = BottomSheetBehavior.from(binding.bottomSheet)
        bottomSheetBehavior.addBottomSheetCallback(BottomSheetStateCallback(this, 2))
        // Unlike the other sheets here, which start collapsed, this one starts hidden, so none of
        // it shows until its state is changed.
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN)
        binding.button.setOnClickListener(ClickDispatcher(this, 17))
    }
}
