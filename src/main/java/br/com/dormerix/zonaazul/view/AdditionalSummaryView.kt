/*
 * Shows an additional-summary block whose option list is a RecyclerView fed by a BindingAdapter
 * built for the item layout. In the layout preview only the plain layout is inflated and the list
 * is left unwired. At run time the adapter is attached and the list is set up once in init.
 */
package br.com.dormerix.zonaazul.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import bindings.AdditionalSummaryBinding
import br.com.jalravo.R
import recycler.RecyclerViewUtils
import app.ui.widgets.BindingAdapter

class AdditionalSummaryView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
): FrameLayout(context, attrs, defStyle) {

    lateinit var binding: AdditionalSummaryBinding
    private val adapter: BindingAdapter

    init {
        if (isInEditMode) {
            LayoutInflater.from(context).inflate(R.layout.component_additional_summary, this, true)
        } else {
            binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.component_additional_summary, this, true)
        }

        adapter = BindingAdapter(context, R.layout.item_additional_summary, 221, null, 0)
        // binding is lateinit and only set outside edit mode, so every binding access stays behind
        // this check.
        if (!isInEditMode) binding.optionList.run {
            isNestedScrollingEnabled = false
            setAdapter(this@AdditionalSummaryView.adapter)
            RecyclerViewUtils.setup(this, 1)
        }
    }

}
