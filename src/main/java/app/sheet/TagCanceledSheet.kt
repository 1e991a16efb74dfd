/*
 * Shows a canceled-tag sheet with a primary and a secondary action, routed to StatusClickListener
 * kinds 0 and 1. Its behavior comes from binding.bottomSheet, starts collapsed and reports state
 * changes through BottomSheetStateCallback kind 17.
 */
package app.sheet

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.databinding.DataBindingUtil
import app.databinding.TagCanceledBinding
import app.ui.widgets.BottomSheetStateCallback
import br.com.jalravo.R
import com.google.android.material.bottomsheet.BottomSheetBehavior

class TagCanceledSheet @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BottomSheetLayout(context, attrs, defStyleAttr) {

    private val binding: TagCanceledBinding = DataBindingUtil.inflate(
        LayoutInflater.from(context),
        R.layout.bottom_sheet_tag_canceled,
        this,
        true
    )

    var listener: TagCanceledListener? = null
    @JvmField
    var label: String? = null

    init {
        this.block = binding.block
        this.dialog = binding.dialog
        bottomSheetBehavior = BottomSheetBehavior.from(binding.bottomSheet)
        bottomSheetBehavior.addBottomSheetCallback(BottomSheetStateCallback(this, 17))
        bottomSheetBehavior.setState(4)
        binding.primaryAction.setOnClickListener(StatusClickListener(this, 0))
        binding.secondaryAction.setOnClickListener(StatusClickListener(this, 1))
    }

    override fun show() {
        super.show()
        // label is cleared right after each show, so a value set before show does not carry over
        // to the next show.
        label = null
    }
}
