/*
 * Builds a confirmation bottom sheet. The constructor gives BottomSheetLayout the block and dialog
 * views and a behavior made from the bottomSheet view, then sends action button clicks through a
 * ClickDispatcher. show() binds banner just before the base class shows the sheet.
 */
package app.sheet

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.databinding.DataBindingUtil
import app.databinding.BottomSheetConfirmationBinding
import app.ui.ClickDispatcher
import app.ui.widgets.BottomSheetStateCallback
import br.com.dormerix.zonaazul.model.Banner
import br.com.jalravo.R
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * A modal bottom sheet asking for a confirmation.
 *
 * @see BottomSheetLayout
 */
class ConfirmationSheet : BottomSheetLayout {

    /**
     * Property initializers run before the constructor body, so the views the body reads are
     * already inflated and attached to this view.
     */
    val binding = DataBindingUtil.inflate<BottomSheetConfirmationBinding>(LayoutInflater.from(getContext()),
        R.layout.bottom_sheet_confirmation, this, true)

    /** The banner bound to the sheet when it is shown. */
    var banner: Banner? = null

    /** Listener for the sheet's actions. */
    lateinit var listener: UploadGalleryRef

    @Suppress("ProtectedInFinal", "Unused")
    constructor(context: Context) : this(context, null)

    @Suppress("ProtectedInFinal", "Unused") @JvmOverloads
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {
        block = binding.block
        dialog = binding.dialog

        bottomSheetBehavior = BottomSheetBehavior.from(binding.bottomSheet)
        bottomSheetBehavior.addBottomSheetCallback(BottomSheetStateCallback(this@ConfirmationSheet, 6))
        bottomSheetBehavior.setState(4)

        binding.actionButton.setOnClickListener(ClickDispatcher(this, 20))
    }

    override fun show() {
        // Binding happens here and not in a setter, so a new banner reaches the layout only on the
        // next show call.
        binding.setBanner(banner)
        super.show()
    }
}
