package base

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.viewpager.widget.PagerAdapter
import br.com.dormerix.zonaazul.model.VehicleBrandModel

/**
 * The valuation screen's price pages: one page per layout (the purchase value, then the exchange
 * value), each bound to its model (variable brandModel, 30). owner is the screen that shows them.
 */
class PriceTabsAdapter(
    context: Context,
    @JvmField val owner: Any?,
    private val layoutIds: IntArray,
    private val purchaseModel: VehicleBrandModel?,
    private val exchangeModel: VehicleBrandModel?
) : PagerAdapter() {

    private val inflater = LayoutInflater.from(context)

    override fun getCount(): Int = layoutIds.size

    override fun isViewFromObject(view: View, item: Any): Boolean = view === item

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val binding: ViewDataBinding = DataBindingUtil.inflate(inflater, layoutIds[position], container, false)
        binding.setVariable(30, if (position == 0) purchaseModel else exchangeModel)
        binding.executePendingBindings()
        container.addView(binding.root)
        return binding.root
    }

    override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
        container.removeView(item as View)
    }
}
