/*
 * A bottom sheet that shows a banner. Callers set banner, and each show copies it into the layout
 * binding before the base class shows the sheet. The layout is inflated into the view itself, the
 * base class gets its block, dialog and behavior, and the button click goes through a dispatcher
 * with kind 21.
 */
package app.sheet

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.databinding.DataBindingUtil
import app.ui.ClickDispatcher
import app.ui.widgets.BottomSheetStateCallback
import br.com.dormerix.zonaazul.model.Banner
import br.com.jalravo.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import app.databinding.DocumentFormatBinding

class DocumentFormatSheet : BottomSheetLayout {

    private val binding: DocumentFormatBinding
    private var listener: DocumentFormatListener? = null
    var banner: Banner? = null

    fun setListener(listener: DocumentFormatListener) {
        this.listener = listener
    }

    constructor(context: Context) : this(context, null, 0) {
    }

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0) {
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
    }

    override fun show() {
        // The banner is bound only here, so a banner set while the sheet is already open appears
        // on the next show. A null banner is passed through as it is.
        binding.setBanner(this.banner)
        super.show()
    }

    init {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.bottom_sheet_document_format, this, true)
        block = binding.block
        dialog = binding.dialog
        bottomSheetBehavior = BottomSheetBehavior.from(binding.bottomSheet)
        bottomSheetBehavior.addBottomSheetCallback(BottomSheetStateCallback(this, 8))
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED)
        binding.button.setOnClickListener(ClickDispatcher(this, 21))
    }
}
