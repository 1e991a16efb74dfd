/*
 * Shows a regularize warning in a BaseSheet with confirm and cancel buttons and a tappable block.
 * Each is wired to MainActivityClickListener with codes 0, 1 and 2. listener can be set directly
 * or through setListener().
 */
package app.sheet

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.databinding.DataBindingUtil
import br.com.dormerix.zonaazul.utils.AppUtils
import br.com.jalravo.R
import databinding.RegularizeWarningBinding

class RegularizeWarningSheet @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : BaseSheet(context, attrs, defStyleAttr) {

    @JvmField
    var listener: RegularizeWarningListener? = null

    init {
        // The binding is not stored; later code reaches its views only through dialog and block.
        val binding: RegularizeWarningBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.bottom_sheet_regularize_warning, this, true)
        dialog = binding.dialog
        block = binding.block
        activity = AppUtils.findActivity(context)
        val padding = AppUtils.dpToPx(20f).toInt()
        // 20 dp on the sides, none on top, and exactly the navigation bar height at the bottom,
        // with no extra margin.
        dialog?.setPadding(padding, 0, padding, AppUtils.getNavigationBarHeight(activity))
        block?.setOnClickListener(MainActivityClickListener(this, 0))
        binding.confirmButton.setOnClickListener(MainActivityClickListener(this, 1))
        binding.cancelButton.setOnClickListener(MainActivityClickListener(this, 2))
    }

    fun setListener(listener: RegularizeWarningListener) {
        this.listener = listener
    }

    companion object {
        @JvmField
        val DEFAULT_ID = 0
    }
}
