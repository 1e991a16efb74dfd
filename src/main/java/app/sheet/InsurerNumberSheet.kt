package app.sheet

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.databinding.DataBindingUtil
import app.clicks.ClickDebouncer
import app.databinding.CustomBottomSheetInsurerNumberWheelBinding
import br.com.jalravo.R

/**
 * Bottom sheet to pick a number from 1 to 31 on a wheel.
 */
class InsurerNumberSheet : BaseSheet {

    companion object {

        const val initialValue = 0

    }

    /** Data binding for the insurer number wheel bottom sheet. */
    val binding = DataBindingUtil.inflate<CustomBottomSheetInsurerNumberWheelBinding>(LayoutInflater.from(getContext()),
            R.layout.custom_bottom_sheet_insurer_number_wheel, this, true)

    /** Listener for the sheet's dismiss events. */
    var dismissEventListener: InsurerNumberDismissListener? = null

    /** The number last picked on the wheel. */
    @JvmField
    var selected = 0

    /** Constructor with no attribute set and 0 as the default style attribute */
    constructor(context: Context) : this(context, null)

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {
        // Block and container taps use indices 0 and 1, and index 2 is the confirm button.
        binding.block.setOnClickListener(DelayedClickListener(this, 0))
        val outsideContainer = binding.container

        outsideContainer.setOnClickListener(DelayedClickListener(this, 1))

        // The wheel covers 1 to 31 and wraps, so scrolling past 31 returns to 1.
        with(binding.numberPicker) {
            minValue = 1
            maxValue = 31
            wrapSelectorWheel = true
            selected = value
            // selected changes only on a wheel change. If the user confirms without scrolling, it
            // keeps its earlier value, which is the shown value at first.
            setOnValueChangedListener { picker, oldVal, newVal ->
                selected = newVal
            }
        }

        // Only the confirm button is wrapped in ClickDebouncer; the block and container listeners
        // are not.
        binding.confirmButton.setOnClickListener(ClickDebouncer(DelayedClickListener(this, 2)))
    }

}
