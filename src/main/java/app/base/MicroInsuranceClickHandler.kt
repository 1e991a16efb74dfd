/*
 * Click listener for the micro-insurance screen, with mode choosing the action: 0 goes back, 1
 * opens the help page, 2 toggles terms agreement, 3 opens the terms in a web view with request
 * 731, and any other mode is the buy button. Buying first needs the terms accepted, then either
 * collects an address on the zip-code screen or builds a purchase request and starts the purchase.
 */
package app.base

import android.content.Intent
import android.view.View
import app.dispatch.AnalyticsTracker
import br.com.dormerix.zonaazul.activity.MicroInsuranceActivity
import br.com.dormerix.zonaazul.activity.MicroInsuranceZipCodeActivity
import br.com.dormerix.zonaazul.activity.WebViewActivity
import br.com.dormerix.zonaazul.model.ProductBuyRequest
import br.com.dormerix.zonaazul.utils.DialogUtils
import br.com.jalravo.R

class MicroInsuranceClickHandler(private val activity: MicroInsuranceActivity, private val mode: Int) :
  View.OnClickListener {
  override fun onClick(v: View) {
    when (mode) {
      0 -> activity.onBackPressed()
      1 -> activity.openWebView(null, activity.microInsurance?.helpUrl, activity.logTag, null, false)
      2 -> {
        // The binding gets the flipped value so the layout reflects the new flag.
        activity.optedIn = !activity.optedIn
        activity.binding.setOptedIn(activity.optedIn)
        AnalyticsTracker.getInstance(activity).trackEvent("agree_terms")
      }
      3 -> {
        val termsIntent = Intent(activity, WebViewActivity::class.java)
        termsIntent.putExtra("title", activity.getString(R.string.global_terms_title))
        termsIntent.putExtra("url", activity.microInsurance?.termsUrl)
        activity.startActivityForResult(termsIntent, 731)
      }
      else -> {
        if (!activity.optedIn) {
          DialogUtils.showSimpleAlert(
            activity, activity.getString(R.string.global_terms_title),
            activity.getString(R.string.micro_insurance_buy_terms_warning_text), 0, activity.logTag
          )
          AnalyticsTracker.getInstance(activity).trackEvent("agree_terms_error")
        } else {
          AnalyticsTracker.getInstance(activity).trackEvent("hire_insure_assets")
          // && binds tighter than ||, so the zip-code screen opens when product is null, or when
          // hasAddress is false and userAddress is null; for example, hasAddress false with a
          // saved userAddress and a product goes to payment.
          if (!activity.hasAddress && activity.userAddress == null || activity.product == null) {
            val intent = Intent(activity, MicroInsuranceZipCodeActivity::class.java)
            intent.putExtra("microInsurance", activity.microInsurance)
            intent.putExtra("activationId", activity.activationId)

            activity.startActivity(intent)
            activity.animateForwardTransition()
          } else {
            activity.paymentFlow = true
            val request = ProductBuyRequest().apply {
              marketPlaceId = activity.product?.id
              paymentMethod = activity.product?.preferredPaymentMethod
              message = activity.product?.preferredPaymentMethod?.message
              marketPlaceValue = activity.product?.price
              // Falls back to MICRO_INSURANCE when the activity has no paymentType.
              paymentType = activity.paymentType ?: "MICRO_INSURANCE"
              userAddress = activity.userAddress
              activationId = activity.activationId
            }
            activity.startPurchase(request, 235)
          }
        }
      }
    }
  }
}
