/*
 * A bottom sheet for confirming a quote, whose clicks on the backdrop, the dialog and the submit
 * button are routed through IndexedClickListener by index. It is shown only through bindViews(),
 * which needs a quoteSheet. Each hide() schedules a follow-up DispatchRunnable on the main thread.
 */
package app.sheet

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.databinding.ReceiptConfirmationBinding
import br.com.dormerix.zonaazul.model.form.QuoteSheet
import br.com.dormerix.zonaazul.utils.AppUtils
import br.com.jalravo.R

class ReceiptConfirmationSheet @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : BaseSheet(context, attrs, defStyleAttr) {

    var quoteSheet: QuoteSheet? = null
    var eventListener: DismissCallback? = null

    private val binding = DataBindingUtil.inflate<ReceiptConfirmationBinding>(
            LayoutInflater.from(context),
            R.layout.custom_bottom_sheet_receipt_confirmation, this, true
    )

    init {
        binding.apply {
            content.setOnClickListener(IndexedClickListener(this@ReceiptConfirmationSheet, DEFAULT_VALUE))
            mDialog.setOnClickListener(IndexedClickListener(this@ReceiptConfirmationSheet, 1))
            // The activity is stored on the sheet and used to set the submit button's bottom
            // margin to the navigation bar height, which lifts the button by that amount.
            this@ReceiptConfirmationSheet.activity = AppUtils.findActivity(context)
            val navigationBarHeight = AppUtils.getNavigationBarHeight(this@ReceiptConfirmationSheet.activity)
            val layoutParams = submit.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.bottomMargin = navigationBarHeight
            submit.layoutParams = layoutParams
        }
    }

    override fun hide() {
        super.hide()
        // Runs 300 ms after the base hide() returns, on the main looper whatever thread called
        // hide().
        Handler(Looper.getMainLooper()).postDelayed(
                DispatchRunnable(this, 6),
                300
        )
    }

    fun bindViews() {
        quoteSheet ?: return
        // block and dialog are set only here, never in init, so they stay unassigned until a
        // bindViews() call gets past the quoteSheet check.
        block = binding.content
        dialog = binding.mDialog
        binding.run {
            submit.setOnClickListener(IndexedClickListener(
                this@ReceiptConfirmationSheet,
                    2
            ))
        }
        show()
    }

    companion object {

        const val DEFAULT_VALUE = 0
    }
}
