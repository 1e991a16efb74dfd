package base

import android.content.Context
import android.view.View
import android.widget.TextView
import br.com.dormerix.zonaazul.model.Coupon
import br.com.dormerix.zonaazul.utils.DateUtils
import br.com.jalravo.R
import ui.LayoutPagerAdapter

/** The activation's coupons, one page each (layouts[i] is the page of coupons[i]), showing the coupon's value. */
class CouponAdapter(context: Context, layouts: IntArray, private val coupons: List<Coupon>) :
    LayoutPagerAdapter(context, layouts, coupons) {

    override fun bindAnswers(index: Int, view: View) {
        val coupon = coupons.getOrNull(index) ?: return
        view.findViewById<TextView>(R.id.coupon_text)?.text =
            context.getString(R.string.activation_coupon_value, DateUtils.formatCurrency(coupon.value, false))
    }
}
