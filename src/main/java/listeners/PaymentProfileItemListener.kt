package listeners

import android.view.View
import app.base.BaseActivity2
import app.ui.widgets.ItemEventListener
import br.com.dormerix.zonaazul.activity.dialog.ProductBuyDialog
import br.com.dormerix.zonaazul.model.Comparable
import br.com.dormerix.zonaazul.model.PaymentProfile

/**
 * The payment profile sheet of the buy dialog: the chosen profile becomes the dialog's; a business
 * profile orders its own product (with its payment method), a personal one the dialog's product at
 * the market-place quantity and value, as the dialog builds them when it opens.
 */
class PaymentProfileItemListener(val dialog: ProductBuyDialog, val quantity: Int, val value: Float) : ItemEventListener {
    override fun onItemSelected(v: View?, item: Comparable?) {
        val profile = item as PaymentProfile? ?: return
        dialog.paymentProfile = profile
        if (profile.type.equals("BUSINESS", ignoreCase = true)) {
            dialog.productOrder = BaseActivity2.buildProductOrder(profile.product, null, null, null, dialog.paymentType)
            dialog.intent.putExtra("methodId", profile.paymentMethodId)
        } else {
            dialog.productOrder = BaseActivity2.buildProductOrder(dialog.product, quantity, value, null, dialog.paymentType)
        }
        dialog.intent.putExtra("productOrder", dialog.productOrder)
        dialog.binding.setPaymentProfile(profile)
        dialog.updatePaymentViews()
        dialog.paymentProfileSheet?.animateSlide(true)
    }
}
