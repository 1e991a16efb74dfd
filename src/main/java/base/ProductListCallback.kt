package base

import android.content.Intent
import android.view.View
import adapters.ActivationBalanceHeaderItem
import adapters.FormInputListener
import adapters.LifecycleListener
import app.sheet.BuyBlockedListener
import app.ui.widgets.DismissListener
import br.com.dormerix.zonaazul.activity.BalanceValueActivity
import br.com.dormerix.zonaazul.activity.ProductListActivity
import br.com.dormerix.zonaazul.model.Product
import br.com.dormerix.zonaazul.model.ProductBuyRequest
import br.com.dormerix.zonaazul.model.ProductType
import br.com.dormerix.zonaazul.utils.RemoteConfigListener

/**
 * The product list's callbacks: 0 an error banner closed (reloads when nothing is listed),
 * 1 a product type tapped (lists that type's products), 2 a product tapped (buys it, with its
 * preferred payment method when it has one), 3 the custom value footer (the value screen, request
 * 121), 4 the blocked-purchase sheet, 5 the remote config is ready (the messages are shown again),
 * 6 the fuel products error closed (leaves the screen, which has nothing to show).
 */
class ProductListCallback(private val activity: ProductListActivity, private val kind: Int) :
    DismissListener, FormInputListener, LifecycleListener, BuyBlockedListener, RemoteConfigListener {

    override fun onDismiss() {
        if (kind == 6) activity.finish() else activity.onListEmpty()
    }

    override fun onItemClick(view: View?, item: Any?, position: Int) {
        if (item is ProductType) {
            activity.productTypeFilter = item.type
            activity.binding.loading.show()
            activity.requestProducts()
        } else if (item is Product) {
            activity.selectedProduct = item
            if (item.preferredPaymentMethod != null) {
                activity.buyWithPreferredMethod()
            } else {
                activity.startPurchase(ProductBuyRequest(paymentType = activity.paymentType, product = item), 235)
            }
        }
    }

    override fun onFooterClick(view: View, item: ActivationBalanceHeaderItem?, position: Int) {
        // The footer is "Resgatar código" unless the payment type is BALANCE ("Outro valor").
        if (activity.paymentType != "BALANCE") return activity.openRedeem(null, true)
        activity.startActivityForResult(Intent(activity, BalanceValueActivity::class.java), 121)
        activity.applyOpenTransition()
    }

    override fun onRemoteConfigReady() {
        activity.refreshUi()
    }
}
