/*
 * Handles the buttons on the tag auto-recharge options screen: index 0 goes back, and every other
 * index proceeds with the selected billing option. Without a payment method it first opens method
 * selection (request 321). Once paymentMethod is set on the activity, a later click builds a
 * confirmed purchase request (request 235).
 */
package app.adapters

import android.content.Intent
import android.os.Bundle
import android.view.View
import br.com.dormerix.zonaazul.activity.SelectPaymentMethodActivity
import br.com.dormerix.zonaazul.activity.tag.old.TollTagAutoRechargeOptionsActivity
import br.com.dormerix.zonaazul.model.Message
import br.com.dormerix.zonaazul.model.ProductBuyRequest
import br.com.dormerix.zonaazul.utils.DateUtils
import br.com.jalravo.R

class TollTagOptionsClickListener(
    val activity: TollTagAutoRechargeOptionsActivity,
    val index: Int
) : View.OnClickListener {

	override fun onClick(v: View?) {
		if (index == 0) {
			activity.onBackPressed()
			return
		}

		if (activity.paymentMethod == null) {
			val intent = Intent(activity, SelectPaymentMethodActivity::class.java)
			intent.putExtra("paymentType", "TAG")
			val bundle = Bundle()
			// The selected option is passed pre-checked so the selection screen can show it with
			// the chosen method.
			bundle.putParcelable("BILLING_OPTION", activity.selectedOption)
			bundle.putBoolean("BILLING_OPTION_CHECKED", true)
			intent.putExtra("MARKET_PLACE_ITEM_BUNDLE", bundle)
			activity.startActivityWithRequestCode(intent, 321, true)
			return
		}

		// The confirmation text takes the selected charge value as formatted by
		// DateUtils.formatValue; a null option passes null to that call.
		val message = String.format(
			activity.getString(R.string.toll_tag_product_dialog_message),
			DateUtils.formatValue(activity.selectedOption?.chargeValue, false)
		)
		val paymentMessage = Message(activity.getString(R.string.global_confirmation), message)
		// The same Message is set on both the payment method and the request.
		activity.paymentMethod?.message = paymentMessage
		val request = ProductBuyRequest()
		request.paymentMethod = activity.paymentMethod
		request.message = paymentMessage
		request.marketPlaceValue = if (activity.selectedOption == null) null else activity.selectedOption?.chargeValue
		request.paymentType = "TAG"
		activity.startPurchase(request, 235)
	}
}
