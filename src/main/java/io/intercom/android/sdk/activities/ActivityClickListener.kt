/*
 * Routes every click to one of many screens through a single listener, picking the behaviour by
 * the integer `action` given at construction. Each numbered case casts `target` to one fixed
 * screen or controller type. It then either returns a result and finishes, starts another activity
 * with extras, opens a help topic, or hands the view to the target's own handler. Any `action`
 * outside 0 to 28 falls to the last branch, which treats `target` as a `SearchFieldController`.
 * The listener keeps no state of its own; all state it reads or changes lives on the target.
 */
package io.intercom.android.sdk.activities

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import app.base.BaseActivity2
import app.base.InsurerQuoteController
import app.base.PaymentMethodController
import app.base.AddressInputListener
import app.base.ActivityInputListener
import app.base.ForgotPasswordListener
import app.sets.SwitchLambda
import app.compose2.DatePickerListener
import app.dispatch.ActivityButtonHandler
import app.dispatch.AnalyticsTracker
import app.dispatch5.SearchFieldController
import br.com.dormerix.zonaazul.activity.ActivationWarningActivity
import br.com.dormerix.zonaazul.activity.BalanceDashboardActivity
import br.com.dormerix.zonaazul.activity.CancelPurchaseActivity
import br.com.dormerix.zonaazul.activity.CreatePaymentMethodActivity
import br.com.dormerix.zonaazul.activity.ForgotPasswordActivity
import br.com.dormerix.zonaazul.activity.HistoryActivity
import br.com.dormerix.zonaazul.activity.MainPlusActivity
import br.com.dormerix.zonaazul.activity.MicroInsuranceZipCodeActivity
import br.com.dormerix.zonaazul.activity.PendingBankSlipActivity
import br.com.dormerix.zonaazul.activity.RegisterUnknownModelActivity
import br.com.dormerix.zonaazul.activity.SelectPaymentMethodActivity
import br.com.dormerix.zonaazul.activity.SelectTypeReceiptActivity
import br.com.dormerix.zonaazul.activity.SupportCenterActivity
import br.com.dormerix.zonaazul.activity.UploadGalleryActivity
import br.com.dormerix.zonaazul.activity.UploadGalleryDashboardActivity
import br.com.dormerix.zonaazul.activity.ValidatePaymentSecurityCodeActivity
import br.com.dormerix.zonaazul.activity.ValidatePaymentValueActivity
import br.com.dormerix.zonaazul.activity.VehicleFinesActivity
import br.com.dormerix.zonaazul.activity.VehicleModelValueActivity
import br.com.dormerix.zonaazul.activity.VehicleSearchBrandActivity
import br.com.dormerix.zonaazul.activity.VehicleSearchModelActivity
import br.com.dormerix.zonaazul.activity.WhatsAppLandingActivity
import br.com.dormerix.zonaazul.activity.booking.BookingSearchLocalActivity
import br.com.dormerix.zonaazul.activity.dialog.CancelDialog
import br.com.dormerix.zonaazul.activity.zulform.ZulFormDateActivity
import br.com.dormerix.zonaazul.activity.zulform.ZulFormDropdownActivity
import br.com.dormerix.zonaazul.model.User
import br.com.dormerix.zonaazul.utils.AppUtils
import br.com.dormerix.zonaazul.utils.FormState
import br.com.jalravo.R

/**
 * Whoever creates this must pair `target` and `action` correctly, because the cast happens only at
 * click time; a mismatch throws `ClassCastException` when the view is tapped, not when the
 * listener is built.
 */
class ActivityClickListener(val target: Any, val action: Int) : View.OnClickListener {
  override fun onClick(v: View) {
    val n = action
    when (n) {
      0 -> {
        (target as IntercomCarouselActivity).onClick(v)
      }
      1 -> {
        (target as ActivationWarningActivity).run {
          // Hands the launching intent back unchanged as the result, with `RESULT_OK`, so the
          // caller receives its own extras again.
          setResult(Activity.RESULT_OK, intent)
          finish()
        }
      }
      2 -> {
        (target as BaseActivity2).run {
          // Both lookups are null-safe, so with no current user the screen still opens, with null
          // document and email extras.
          val u: User? = currentUser
          val h = u?.document
          Intent(this, ForgotPasswordActivity::class.java).also {
            it.putExtra("DOCUMENT_EXTRA", h)
            it.putExtra("EMAIL_EXTRA", currentUser?.email)
            startActivity(it)
          }
          animateForwardTransition()
        }
      }
      3 -> {
        (target as CancelPurchaseActivity).run {
          val e = Intent(
            this, CancelDialog::class.java
          ).apply {
            putExtra("title", messageTitle)
            putExtra("message", messageBody)
            putExtra("style", "CANCEL")
          }
          // The dialog's answer returns to this activity's `onActivityResult` under request code
          // 120.
          startActivityForResult(e, 120)
        }
      }
      4 -> {
        (target as PaymentMethodController).run {
          onViewReady(v)
        }
      }
      5 -> {
        (target as CreatePaymentMethodActivity).run {
          // The help topic follows the card type: `debitCard` true gives "ADD_DEBIT_CARD", false
          // gives "ADD_CREDIT_CARD".
          openHelpCenter("PAYMENT", if (debitCard) "ADD_DEBIT_CARD" else "ADD_CREDIT_CARD")
        }
      }
      6 -> {
        (target as ForgotPasswordListener).run {
          onViewReady(v)
        }
      }
      7 -> {
        (target as HistoryActivity).run { filterDialog.show(this, typeFilter) }
      }
      8 -> {
        (target as InsurerQuoteController).run { onViewReady(v) }
      }
      9 -> {
        (target as MainPlusActivity).run {
          Intent(this, BalanceDashboardActivity::class.java).also { startActivity(it) }
          animateForwardTransition()
        }
      }
      10 -> {
        (target as AddressInputListener).run {
          onViewReady(v)
        }
      }
      11 -> {
        (target as ActivityInputListener).run {
          onViewReady(v)
        }
      }
      12 -> {
        (target as MicroInsuranceZipCodeActivity).run {
          onBackPressed()
        }
      }
      13 -> {
        (target as PendingBankSlipActivity).run {
          openHelpCenter("PENDING_ORDER", null)
        }
      }
      14 -> {
        (target as RegisterUnknownModelActivity).run {
          setResult(Activity.RESULT_OK, intent)
          finish()
          // The transition is set after `finish()` so that it replaces the default exit animation
          // of the closing screen.
          applyBackTransition()
        }
      }
      15 -> {
        (target as ActivityButtonHandler).run {
          onViewClick(v)
        }
      }
      16 -> {
        (target as SelectPaymentMethodActivity).run {
          openHelpCenter("PAYMENT", null)
        }
      }
      17 -> {
        (target as SelectTypeReceiptActivity).run {
          finish()
          applyBackTransition()
        }
      }
      18 -> {
        (target as SupportCenterActivity).run {
          onBackPressed()
        }
      }
      19 -> {
        (target as UploadGalleryDashboardActivity).run {
          // If `fromTypeform` is true, the gallery upload screen opens for a result under code
          // 721. Otherwise the seller URL is read from remote configuration and opened in a web
          // view with the user's vehicle.
          if (fromTypeform) {
            val intent = Intent(this, UploadGalleryActivity::class.java).apply {
              putExtra("VEHICLE_EXTRA", vehicle)
            }
            startActivityForResult(intent, 721)
            animateForwardTransition()
          } else {
            val url = AppUtils.getRemoteString("car_valuation_seller_url")
            openWebViewWithUserData(
              url, getString(R.string.want_sell), vehicle, false
            )
          }
        }
      }
      20 -> {
        (target as ValidatePaymentSecurityCodeActivity).run {
          // The code is written onto the screen's own intent, which then becomes the result. A
          // missing input or null text stores a null extra.
          intent.putExtra("securityCode", securityCodeInput?.text?.toString())
          setResult(Activity.RESULT_OK, intent)
          finish()
          applyCloseTransition()
        }
      }
      21 -> {
        (target as ValidatePaymentValueActivity).apply {
          showLoading()
        }
      }
      22 -> {
        (target as VehicleFinesActivity).run {
          // This `return` leaves `onClick` itself, not just the lambda, so a click is ignored
          // while payment is disabled. Setting `paymentEnabled` false at the end blocks repeat
          // clicks for as long as it stays false.
          if (!paymentEnabled) return
          flowStep = "PRE_CHECKOUT"
          showLoading()
          val n = selectedDebits?.size ?: 0
          val size = vehicleDebits?.debits?.size ?: 0
          // Compares counts, not contents. For example, 3 selected out of 3 debits gives true.
          // With both lists null the comparison is 0 == 0, which is also true.
          allDebitsSelected = n == size
          val params = Bundle().apply {
            putString("event_parameter_1", "total_debits: $allDebitsSelected")
            putString("event_parameter_2", "FINES")
          }
          val tracker = AnalyticsTracker.getInstance(this)

          tracker.logEvent(params, "start_payment_flow")

          paymentEnabled = false
        }
      }
      23 -> {
        (target as VehicleModelValueActivity).run {
          onBackPressed()
        }
      }
      24 -> {
        (target as VehicleSearchModelActivity).run {
          AnalyticsTracker.getInstance(this).trackEvent(logTag, flow, "click", "model-not-found", null, false)
          // `run` returns the value of the last `putExtra`, which is this same `Intent`, so `i`
          // holds the fully configured intent.
          val i = Intent(this, VehicleSearchBrandActivity::class.java).run {
            // Falls back to an empty string when the search field has no text, so the extra is
            // never null.
            putExtra("VEHICLE_UNKNOWN", binding.searchView.inputText.text?.toString() ?: "")
            putExtra("VEHICLE_EXTRA", vehicle)
            putExtra("ADD_VEHICLE_EXTRA", addVehicle)
          }
          startActivityForResult(i, 0)
          animateForwardTransition()
        }
      }
      25 -> {
        (target as WhatsAppLandingActivity).run {
          help?.also {
            // Only a non-null, non-empty URL is opened with `ACTION_VIEW`; a null `help` or a
            // blank URL leaves the click with no effect.
            if (it.url != null && it.url!!.isNotEmpty()) {
              startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it.url)))
            }
          }
        }
      }
      26 -> {
        (target as ZulFormDateActivity).run {
          // The picker is shown before its positive-button listener is attached. Both calls are
          // skipped when `datePicker` is null.
          datePicker?.show(supportFragmentManager, "DATE_PICKER")
          datePicker?.let { it.addOnPositiveButtonClickListener(DatePickerListener(SwitchLambda(this, 13), 2)) }
          currentField?.properties?.buttonVisibilityMode
          // The shared form state marks the button visible even when there is no picker to show.
          FormState.buttonVisibility.value = true
        }
      }
      27 -> {
        (target as ZulFormDropdownActivity).run {
          dropdownView.show()
        }
      }
      28 -> {
        (target as BookingSearchLocalActivity).run {
          onBackPressed()
        }
      }
      else -> {
        (target as SearchFieldController).run {
          // The text is cleared and `onTextCleared()` is called only when `editText` exists; with
          // a null field the click does nothing.
          with(editText) {
            if (this != null) {
              text?.clear()
              onTextCleared()
            }
          }
        }
      }
    }
  }
}
