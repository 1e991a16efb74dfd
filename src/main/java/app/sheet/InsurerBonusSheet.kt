/*
 * Offers ten numbered options in a BaseSheet whose panel sits above the navigation bar. Each digit
 * view's click goes through a ClickDebouncer wrapping a ClickDispatcher that holds this sheet and
 * all ten views. Taps on block and panel go to ListClickListener. clearSelection() resets selected
 * and the bound position to 0. dismissEventListener can only be assigned through
 * setDismissEventListener().
 */
package app.sheet

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.databinding.DataBindingUtil
import br.com.dormerix.zonaazul.utils.AppUtils
import br.com.jalravo.R
import app.databinding.DigitBaseBinding
import app.clicks.ClickDebouncer
import app.ui.widgets.ClickDispatcher

class InsurerBonusSheet @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseSheet(context, attrs, defStyleAttr) {

    val binding: DigitBaseBinding

    var selected = 0

    var dismissEventListener: DismissHandler? = null
        private set

    init {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.custom_bottom_sheet_insurer_bonus, this, true)
        binding.block.setOnClickListener(ListClickListener(this, 0))
        binding.panel.setOnClickListener(ListClickListener(this, 1))
        // Resolved here because the navigation bar height needs it, so BaseSheet.show() finds it
        // already set.
        activity = AppUtils.findActivity(context)
        val padding = AppUtils.dpToPx(30f).toInt()
        // Bottom padding is the side padding plus the navigation bar; with 90 px sides and a 126
        // px bar it is 216.
        val bottomPadding = padding + AppUtils.getNavigationBarHeight(activity)
        binding.panel.setPadding(padding, 0, padding, bottomPadding)
        val views = arrayOf(
            binding.digit1,
            binding.digit2,
            binding.digit3,
            binding.digit4,
            binding.digit5,
            binding.digit6,
            binding.digit7,
            binding.digit8,
            binding.digit9,
            binding.digit10
        )
        // Each view gets its own wrapper pair; i only picks the view, and every dispatcher
        // receives the whole array.
        views.indices.forEach { i ->
            val view = views[i]
            view.setOnClickListener(ClickDebouncer(ClickDispatcher(3, this, views)))
        }
    }

    /** Unmarks the ten options (position 0: none marked), before a tapped one is marked. */
    fun clearSelection() {
        selected = 0
        binding.setPosition(0)
    }

    fun setDismissEventListener(listener: DismissHandler?) {
        dismissEventListener = listener
    }

    companion object {
        @JvmField
        val DEFAULT_ID = 0

        const val DEFAULT_ID5 = 0
    }
}
