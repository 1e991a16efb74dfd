package app.sheet

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.databinding.DataBindingUtil
import app.databinding.BottomSheetConfirmDocumentBinding
import app.ui.widgets.BottomSheetStateCallback
import br.com.dormerix.zonaazul.model.Banner
import br.com.jalravo.R
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * A modal bottom sheet to confirm a document.
 *
 * @see BottomSheetLayout
 */
class ConfirmDocumentSheet : BottomSheetLayout {

    /**
     * The layout is inflated and attached to this view in the property initializer, which runs
     * before the constructor body that reads binding.
     */
    val binding = DataBindingUtil.inflate<BottomSheetConfirmDocumentBinding>(LayoutInflater.from(getContext()),
            R.layout.bottom_sheet_confirm_document, this, true)

    /** The banner bound to the sheet when it is shown. */
    var banner: Banner? = null

    /** Receives the sheet's events. */
    lateinit var listener: IndexCallback

    /** The sheet's dismiss type, reset to 2 whenever the sheet is shown. */
    @JvmField
    var dismissType = 2

    @Suppress("ProtectedInFinal", "Unused")
    constructor(context: Context) : this(context, null)

    @Suppress("ProtectedInFinal", "Unused") @JvmOverloads
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {
        block = binding.block
        dialog = binding.dialog
        bottomSheetBehavior = BottomSheetBehavior.from(binding.bottomSheet)
        bottomSheetBehavior.addBottomSheetCallback(BottomSheetStateCallback(this@ConfirmDocumentSheet, 5))
        bottomSheetBehavior.setState(4)
        // The two buttons share one listener type; the index 0 or 1 is the only thing that tells
        // them apart.
        binding.primaryButton.setOnClickListener(FlagClickListener(this, 0))
        binding.secondaryButton.setOnClickListener(FlagClickListener(this, 1))
    }

    override fun show() {
        // Reset before super.show(), so each showing starts from type 2 whatever the previous
        // dismissal set.
        dismissType = 2
        // The banner is bound on every show, so a banner assigned after construction still reaches
        // the layout.
        binding.setBanner(banner)
        super.show()
    }

}
