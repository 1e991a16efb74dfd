/*
 * Shows a validation warning as a bottom sheet. init inflates the layout into this view, sets the
 * base's dialog and activity, and then computes the submit button's bottom margin. hide runs the
 * base hide first, then posts a DispatchRunnable built with this sheet to the main looper 300 ms
 * later.
 */
package app.sheet

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.databinding.WarningValidationBinding
import app.ui.ClickDispatcher
import br.com.dormerix.zonaazul.utils.AppUtils
import br.com.jalravo.R

class WarningValidationSheet @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : BaseSheet(context, attrs, defStyle) {

    var eventListener: WarningValidationListener? = null

    init {
        val binding = DataBindingUtil.inflate<WarningValidationBinding>(
            LayoutInflater.from(context),
            R.layout.custom_bottom_sheet_warning_validation,
            this,
            true
        )

        dialog = binding.dialogContainer
        activity = AppUtils.findActivity(context)

        val navHeight = AppUtils.getNavigationBarHeight(activity)

        // Keep the submit button above the navigation bar
        val params = binding.submit.layoutParams as ViewGroup.MarginLayoutParams
        params.apply {
            // The margin is the navigation bar height plus 20 dp converted to pixels; it is
            // written back through layoutParams so the view applies it.
            bottomMargin = navHeight + AppUtils.dpToPx(20f).toInt()
        }
        binding.submit.layoutParams = params

        binding.submit.setOnClickListener(ClickDispatcher(this, 29))
    }

    override fun hide() {
        super.hide()

        Handler(Looper.getMainLooper()).postDelayed(DispatchRunnable(this, 8), 300)
    }
}
