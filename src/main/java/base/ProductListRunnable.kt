package base

import app.media.MediaServices
import br.com.dormerix.zonaazul.activity.ProductListActivity

/**
 * The product list's delayed steps: 0 shows the list's banner message, 1 fetches the processing
 * order again, 2 ends the purchase flow (loading and option sheet hidden), 3 lays the content out
 * again once the footer has settled, 4 hides the loading.
 */
class ProductListRunnable(private val activity: ProductListActivity, private val kind: Int) : Runnable {

    override fun run() {
        when (kind) {
            0 -> activity.productList?.bannerMessage?.let {
                MediaServices.createBanner(activity, null).showTimed(300L, null, it)
            }
            1 -> {
                activity.pendingAction = "FETCH_ORDER"
                activity.onConnectivityChanged(false)
            }
            2 -> {
                activity.binding.loading.hide()
                activity.optionsDialog?.hide()
            }
            3 -> activity.binding.contentContainer.requestLayout()
            else -> activity.binding.loading.hide()
        }
    }
}
