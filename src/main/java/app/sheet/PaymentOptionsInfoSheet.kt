package app.sheet

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.databinding.DataBindingUtil
import app.databinding.CustomBottomSheetPaymentOptionsInfoBinding
import br.com.dormerix.zonaazul.model.form.QuoteSheet
import br.com.dormerix.zonaazul.utils.AppUtils
import br.com.jalravo.R

/**
 * Bottom sheet to display payment info.
 */
class PaymentOptionsInfoSheet : BaseSheet {

    companion object {

        const val initialValue = 0

    }

    /** Data binding for the payment options info bottom sheet. */
    val binding = DataBindingUtil.inflate<CustomBottomSheetPaymentOptionsInfoBinding>(LayoutInflater.from(getContext()),
            R.layout.custom_bottom_sheet_payment_options_info, this, true)

    /** Constructor with no attribute set and 0 as the default style attribute */
    constructor(context: Context) : this(context, null)

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {
        // The block and the container use the same listener type, told apart by index 1 and 2.
        // Index 0 belongs to the action button set in bindPaymentInfo.
        binding.block.setOnClickListener(ModeClickListener(this, 1))
        val container = binding.container

        container.setOnClickListener(ModeClickListener(this, 2))
        // activity must be resolved before the padding below, which reads its navigation bar
        // height.
        activity = AppUtils.findActivity(getContext())

        // There is a 20 dp margin on the sides and bottom, and the bottom also adds the navigation
        // bar height. At 3x density with a 48 px bar, the sides get 60 px and the bottom 108 px.
        val margin: Int = AppUtils.dpToPx(20f).toInt()
        container.setPadding(margin, 0, margin, margin + AppUtils.getNavigationBarHeight(activity))
    }

    /**
     * Fills the sheet with the given payment info and shows it.
     *
     * @param paymentInfo   the payment info to display.
     */
    fun bindPaymentInfo(paymentInfo: QuoteSheet) {
        // block and dialog are assigned here, so they are set each time before the show() call
        // below.
        block = binding.block
        dialog = binding.container

        binding.setTitle(paymentInfo.title)
        binding.setText(paymentInfo.text)
        binding.setButtonTitle(paymentInfo.buttonTitle)

        // A new listener is attached on every call and replaces the previous one.
        binding.actionButton.setOnClickListener(ModeClickListener(this, 0))

        show()
    }

}
