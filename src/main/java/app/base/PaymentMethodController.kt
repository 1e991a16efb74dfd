package app.base

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import app.api.callback.ItemIdLabelEvent
import app.ui.widgets.ViewCallback
import br.com.dormerix.zonaazul.activity.CreatePaymentMethodActivity
import org.greenrobot.eventbus.EventBus

/**
 * The card form's submit (the button and the keyboard's done key of every field) and the insets of
 * its container: the submit button rides above the keyboard while it shows, above the system bars
 * otherwise.
 */
class PaymentMethodController(private val activity: CreatePaymentMethodActivity) :
    ViewCallback, OnApplyWindowInsetsListener {

    /**
     * A valid form asks the gateway for this card type and order (GatewayInfoResultEvent answers
     * gatewayRequest); an invalid one shows its messages and sends nothing.
     */
    override fun onViewReady(view: View) {
        if (!activity.validateForm(true)) {
            return
        }
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(activity.binding.root.windowToken, 0)
        activity.showProgress()
        activity.gatewayRequest = ItemIdLabelEvent(activity.orderId, activity.paymentType)
        EventBus.getDefault().post(activity.gatewayRequest)
    }

    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val imeVisible = insets.isVisible(WindowInsetsCompat.Type.ime())
        val imeBottom = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom
        val barsBottom = insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom
        val params = activity.submitButton.layoutParams as ViewGroup.MarginLayoutParams
        params.bottomMargin = if (imeVisible) imeBottom else barsBottom
        activity.submitButton.layoutParams = params
        return insets
    }
}
