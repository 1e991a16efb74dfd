/*
 * Shows a yes/no bottom sheet whose texts are set before show. init wires the block and dialog
 * views, a state callback and the two buttons, and starts the sheet collapsed.
 */
package app.sheet

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.databinding.DataBindingUtil
import app.databinding.TitledButtonBinding
import app.ui.widgets.BottomSheetStateCallback
import br.com.jalravo.R
import com.google.android.material.bottomsheet.BottomSheetBehavior

class MicroInsuranceSheet @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : BottomSheetLayout(context, attrs, defStyleAttr) {

  val binding: TitledButtonBinding =
    DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.bottom_sheet_micro_insurance,
        this, true)

  var title: String? = null
  var value: String? = null
  var description: String? = null
  lateinit var listener: MicroInsuranceListener

  init {
    block = binding.block
    dialog = binding.dialog
    bottomSheetBehavior = BottomSheetBehavior.from(binding.bottomSheet)

    bottomSheetBehavior.addBottomSheetCallback(BottomSheetStateCallback(this@MicroInsuranceSheet, 12))

    // 4 is BottomSheetBehavior.STATE_COLLAPSED.
    bottomSheetBehavior.setState(4)
    binding.yesButton.setOnClickListener(ConfirmClickListener(this, 0))

    binding.noButton.setOnClickListener(ConfirmClickListener(this, 1))
  }

  /**
   * Maps title to the subtitle, value to the description and description to the title. A null
   * field leaves its binding value unchanged.
   */
  override fun show() {
    title?.let { binding.setSubtitle(it) }
    value?.let { binding.setDescription(it) }
    description?.let { binding.setTitle(it) }
    super.show()
  }

  companion object {
    const val DEFAULT_CODE = 0
  }
}
