/*
 * Shows the insurer landing sheet with two question views and a call-to-action. Taps on these go
 * to RetryClickListener kinds 0, 1 and 2.
 */
package app.sheet

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.databinding.DataBindingUtil
import app.clicks.ClickDebouncer
import app.databinding.InsurerLandingBinding
import br.com.jalravo.R

class InsurerLandingSheet @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseSheet(context, attrs, defStyleAttr) {

    private val binding = DataBindingUtil.inflate<InsurerLandingBinding>(
        LayoutInflater.from(context),
        R.layout.custom_bottom_sheet_insurer_landing,
        this,
        true
    )

    var dismissEventListener: InsurerLandingListener? = null

    init {
        binding.question1del.setOnClickListener(RetryClickListener(this, 0))
        binding.question2dal.setOnClickListener(RetryClickListener(this, 1))
        // Only the call-to-action is wrapped in ClickDebouncer; taps on the two questions are
        // passed straight on.
        binding.cta.setOnClickListener(ClickDebouncer(RetryClickListener(this, 2)))
    }

    companion object {
        const val NONE = 0
    }
}
