/*
 * Shows a cancel confirmation sheet for a Banner with a slide-to-confirm control and an optional
 * report button. Callers set banner, hasReport, hasConfirm and confirmLabel, then call render,
 * which binds them and shows the sheet. Taps on the backdrop, the dialog and the
 * ClickDebouncer-wrapped report button go to SheetClickListener kinds 0, 1 and 2, and the slide
 * goes to CallbackRouter.
 */
package app.sheet

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.databinding.DataBindingUtil
import app.activity.results.CallbackRouter
import app.clicks.ClickDebouncer
import app.databinding.SlideConfirmBinding
import br.com.dormerix.zonaazul.model.Banner
import br.com.dormerix.zonaazul.utils.AppUtils
import br.com.jalravo.R

class BannerCancelSheet @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseSheet(context, attrs, defStyleAttr) {

    private val binding: SlideConfirmBinding = DataBindingUtil.inflate(
        LayoutInflater.from(context),
        R.layout.bottom_sheet_cancel_slide_confirm,
        this,
        true
    )

    @JvmField
    var listener: ActionCallback? = null
    var banner: Banner? = null
    var hasReport = true
    var hasConfirm = false
    var confirmLabel: String? = null

    init {
        this.block = binding.block
        this.dialog = binding.dialog
        activity = AppUtils.findActivity(context)
        // At a density of 2, 30 dp is 60 px; with a 96 px navigation bar the bottom padding is 156
        // px.
        val sideMargin = AppUtils.dpToPx(30f).toInt()
        val bottomMargin = sideMargin + AppUtils.getNavigationBarHeight(activity)

        dialog?.setPadding(sideMargin, 0, sideMargin, bottomMargin)
        binding.block.setOnClickListener(SheetClickListener(this, 0))
        binding.dialog.setOnClickListener(SheetClickListener(this, 1))
        binding.slideConfirmView.setConfirmListener(CallbackRouter(this, 7))
        binding.report.setOnClickListener(ClickDebouncer(SheetClickListener(this, 2)))
    }

    fun render() {
        // Nothing is bound or shown while banner is null.
        banner?.let {
            binding.setBanner(it)
            binding.report.visibility = if (hasReport) VISIBLE else GONE

            // isEmpty is true for both null and "", so an empty label leaves whatever label the
            // slide view already shows.
            if (!TextUtils.isEmpty(confirmLabel)) {
                binding.slideConfirmView.setButtonLabel(confirmLabel)
            }

            binding.slideConfirmView.setStyle(if (hasConfirm) "CANCEL_CONFIRM" else "CANCEL")
            show()
        }
    }
}
