/*
 * Asks a Micro Insurance question in a bottom sheet with two buttons, showing the banner's title
 * and subtitle. The constructor wires BottomSheetLayout's block, dialog and behavior, starting
 * collapsed. show() resets lastAction, binds the banner text and hides extraView before calling
 * the parent show, so banner must be set beforehand.
 */
package app.sheet

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBindingUtil
import br.com.dormerix.zonaazul.model.MicroInsuranceBanner
import br.com.jalravo.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import databinding.MicroInsuranceQuestionBinding
import app.ui.widgets.BottomSheetStateCallback

/**
 * Handles displaying the title and subtitle of a Micro Insurance banner
 */

class MicroInsuranceQuestionSheet @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : BottomSheetLayout(context, attrs, defStyleAttr) {

    private val binding: MicroInsuranceQuestionBinding

    private var listener: EmptyCallback? = null

    var banner: MicroInsuranceBanner? = null

    /** Reset to "dismiss" whenever the sheet is shown */
    @JvmField
    var lastAction: String? = null

    init {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.bottom_sheet_micro_insurance_question, this, true)
        block = binding.block
        dialog = binding.dialog
        bottomSheetBehavior = BottomSheetBehavior.from(binding.bottomSheet)
        bottomSheetBehavior.addBottomSheetCallback(BottomSheetStateCallback(this, 13))
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED)
        // Both buttons share BooleanClickListener, told apart by 0 for the first and 1 for the
        // second.
        binding.firstButton.setOnClickListener(BooleanClickListener(this, 0))
        binding.secondButton.setOnClickListener(BooleanClickListener(this, 1))
    }

    override fun show() {
        lastAction = "dismiss"
        // With no banner, null is bound to both title and subtitle.
        binding.setTitle(banner?.title)
        binding.setSubtitle(banner?.subtitle)
        // Hidden again on every show, so a view made visible during an earlier showing does not
        // carry over.
        binding.extraView.visibility = View.GONE
        super.show()
    }

    fun setListener(listener: EmptyCallback) {
        this.listener = listener
    }
}
