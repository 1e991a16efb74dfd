/*
 * Shows a confirmation sheet for one insurance quote. The constructor sends backdrop and dialog
 * taps and a ClickDebouncer-wrapped call-to-action to ItemClickListener kinds 0, 1 and 2. setData,
 * reached directly or through showSheet and bind, stores the quote, its index, the note and the
 * details flag, binds the QuoteSheet and shows the sheet.
 */
package app.sheet

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.databinding.DataBindingUtil
import app.clicks.ClickDebouncer
import app.databinding.InsurerConfirmBinding
import br.com.dormerix.zonaazul.model.form.InsuranceQuote
import br.com.dormerix.zonaazul.model.form.QuoteSheet
import br.com.dormerix.zonaazul.utils.AppUtils
import br.com.jalravo.R

class InsurerConfirmSheet @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseSheet(context, attrs, defStyleAttr) {

    private val binding = DataBindingUtil.inflate<InsurerConfirmBinding>(
        LayoutInflater.from(context),
        R.layout.custom_bottom_sheet_insurer_confirmation_contract,
        this,
        true
    )

    var quote: InsuranceQuote? = null
    var quoteIndex: Int? = null
    var dismissEventListener: InsuranceQuoteCallback? = null

    /**
     * withDetails and note can be changed only through setData, so they always match the data last
     * passed to it.
     */
    var withDetails = false
        private set

    var note: String? = null
        private set

    init {
        binding.block.setOnClickListener(ItemClickListener(this, NONE))
        binding.dialog.setOnClickListener(ItemClickListener(this, 1))

        activity = AppUtils.findActivity(context)
        val sideMargin = AppUtils.dpToPx(30f).toInt()
        val bottomMargin = sideMargin + AppUtils.getNavigationBarHeight(activity)

        // The 30 dp margin pads both sides of the dialog, and the bottom padding adds the
        // navigation bar height to it.
        binding.dialog.setPadding(sideMargin, 0, sideMargin, bottomMargin)
        binding.cta.setOnClickListener(ClickDebouncer(ItemClickListener(this, 2)))
    }

    fun setData(
        cardInvestmentSheet: QuoteSheet?,
        quote: InsuranceQuote?,
        quoteIndex: Int?,
        note: String?,
        withDetails: Boolean
    ) {
        this.quote = quote
        this.quoteIndex = quoteIndex

        this.withDetails = withDetails
        // block and dialog are handed to the base class here rather than in init, so they are set
        // only once setData has run, just before show.
        this.block = binding.block
        this.dialog = binding.dialog
        this.note = note

        binding.setData(cardInvestmentSheet)
        show()
    }

    // The names the quote screens and their result handler call setData by.
    fun showSheet(cardInvestmentSheet: QuoteSheet?, quote: InsuranceQuote?, quoteIndex: Int?, note: String?, withDetails: Boolean) =
        setData(cardInvestmentSheet, quote, quoteIndex, note, withDetails)

    fun bind(cardInvestmentSheet: QuoteSheet?, quote: InsuranceQuote?, quoteIndex: Int?, note: String?, withDetails: Boolean) =
        setData(cardInvestmentSheet, quote, quoteIndex, note, withDetails)

    companion object {
        const val NONE = 0
    }
}
