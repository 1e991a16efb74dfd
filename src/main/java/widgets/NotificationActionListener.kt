package widgets

import android.view.View
import app.ui.widgets.NotificationView
import br.com.dormerix.zonaazul.activity.PixPaymentActivity

/**
 * The action of the Pix screen's refused-order banner (a 406 reply): as the product list's banner
 * reopens the choice of payment method, this one closes the banner and goes back to that choice.
 */
class NotificationActionListener(
    private val activity: PixPaymentActivity,
    private val notification: NotificationView,
    val kind: Int,
) : View.OnClickListener {

    override fun onClick(view: View?) {
        notification.hide()
        activity.onBackPressed()
    }
}
