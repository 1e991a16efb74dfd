/*
 * Adapts one object to many UI and async callback interfaces: each callback casts `target` to the
 * screen or completer type it serves, then reads or writes that object's fields and views
 * directly. `kind` steers only onItemClick, where 7 selects the automaker list and any other value
 * the vehicle brand list. Callers must pair an instance with a target of the type its invoked
 * callbacks expect, because every cast is unchecked and a mismatch throws ClassCastException.
 * Several handlers hide the keyboard first and then defer follow-up work through DelayedTasks by a
 * fixed delay.
 */
package app.events2

import android.accounts.AccountManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import app.ui.widgets.Marker
import android.view.inputmethod.InputMethodManager
import app.api.callback.AccountIdRequest
import app.base.BaseActivity2
import app.compose2.ActivationCodeActivity
import app.concurrent.DeferredSelection
import app.concurrent.ResultCallback
import org.greenrobot.eventbus.EventBus
import app.future.ResultCompleter
import app.paymentsheet.PaymentOptionsListener
import app.pdf.PdfLoadListener
import app.sheet.DismissHandler
import app.sheet.IndexCallback
import app.sheet.PaymentInfoListener
import sheets.SheetDismissListener
import app.display.TaskRunner
import app.ui.widgets.DismissListener
import app.ui.widgets.ItemSelectionCallback
import adapters.FormInputListener
import app.context.ContextHolder
import app.ui.widgets.StringMatcher
import app.ui.widgets.SearchCallbacks
import app.ui.widgets.VehicleCallback
import java.util.Calendar
import java.util.Locale
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.regex.Pattern
import com.google.android.material.textfield.TextInputEditText
import br.com.dormerix.zonaazul.activity.ActivationDetailActivity
import br.com.dormerix.zonaazul.activity.BankSlipActivity
import br.com.dormerix.zonaazul.activity.CreatePaymentMethodActivity
import br.com.dormerix.zonaazul.activity.DealershipsBrandActivity
import br.com.dormerix.zonaazul.activity.FineAppealDocumentActivity
import br.com.dormerix.zonaazul.activity.MainPlusActivity
import br.com.dormerix.zonaazul.activity.PDFRendererActivity
import br.com.dormerix.zonaazul.activity.PixPaymentActivity
import br.com.dormerix.zonaazul.activity.RegisterConfirmationActivity
import br.com.dormerix.zonaazul.activity.RegisterInfoActivity
import br.com.dormerix.zonaazul.activity.SendMailActivity
import br.com.dormerix.zonaazul.activity.VehicleFinesDetailActivity
import br.com.dormerix.zonaazul.activity.VehicleSearchModelActivity
import br.com.dormerix.zonaazul.activity.booking.BookingSearchLocalActivity
import br.com.dormerix.zonaazul.activity.user.AccountUserActivity
import br.com.dormerix.zonaazul.model.Automaker
import br.com.dormerix.zonaazul.model.Message
import br.com.dormerix.zonaazul.model.PaymentOption
import br.com.dormerix.zonaazul.model.ProductBuyRequest
import br.com.dormerix.zonaazul.model.TaxOrderRequest
import br.com.dormerix.zonaazul.model.Vehicle
import br.com.dormerix.zonaazul.model.VehicleBrand
import br.com.jalravo.R
import br.com.dormerix.zonaazul.utils.AppUtils
import br.com.dormerix.zonaazul.utils.DelayedTasks

open class BookingAvailabilityCards : SearchCallbacks, widgets.CountDownListener, VehicleCallback, DismissListener, PdfLoadListener,
    PaymentInfoListener, IndexCallback, StringMatcher, app.sheet.PollMarker,
    ItemSelectionCallback, SheetDismissListener, PaymentOptionsListener, FormInputListener,
    DismissHandler, ResultCallback, Marker {

    // Selects which callback variant this instance serves.
    val kind: Int
    @JvmField
    val target: Any?

    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    // updateDigest (Glide's Option.CacheKeyUpdater over a shared 8-byte buffer): library internals, dropped.

    // createSheetPresenter (a payment library's sheet presenter registry): library internals, dropped.

    // Kind-only constructor (frame-metrics tracker, digest buffer, presenter cache) and the DRM scheme-data constructor: library internals, dropped.

    constructor(context: Context) {
        // Context-built instances get kind 0, so onItemClick would take its brand branch; the
        // context is held through a ContextHolder.
        kind = 0
        target = ContextHolder(context, null)
    }

    // Lattice-params (post-quantum key matrix) and resource-handle constructors: library internals, dropped.

    override fun onSuggestionSelected(query: String) {
        // Records the picked suggestion as the screen's current query, then starts a place search
        // with it.
        val activity = target as BookingSearchLocalActivity
        activity.query = query
        activity.searchPlaces(query)
    }

    /**
     * Submitting does nothing; searches start only from onSuggestionSelected and onSearchCleared.
     */
    override fun onSearchSubmitted(query: String) {
    }

    override fun onSearchDismissed() {
        val activity = target as BookingSearchLocalActivity
        activity.binding.searchField.clearFocus()
        // Focus is cleared first, then the soft keyboard is hidden against the root view's window
        // token with no flags.
        val inputMethodManager = activity.getSystemService("input_method") as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(activity.binding.root.windowToken, 0)
    }

    override fun onSearchCleared() {
        val activity = target as BookingSearchLocalActivity
        // Passing null resets the place search. Focus moves to the inner input only if the field
        // lacks it, and the keyboard is shown for that input either way.
        activity.searchPlaces(null)
        if (!activity.binding.searchField.hasFocus()) {
            activity.binding.searchField.getInputText().requestFocus()
        }
        val inputText = activity.binding.searchField.getInputText()
        activity.showKeyboard(inputText)
    }

    override fun onSearchTextChanged(prefix: String) {
    }

    // unregisterFrameListener (androidx metrics' frame-metrics tracker): library internals, dropped.

    override fun matches2(key: String, expiry: String): Boolean {
        // Accepts a card expiry written as MM/YY only if it names a real month and the current
        // time is still before 00:00 on that month's last day. Example: "07/27" becomes
        // "01/07/2027", is moved to 01/08/2027 and then to 31/07/2027 00:00, so from that instant
        // onward the method returns false.
        val activity = target as CreatePaymentMethodActivity
        // Same semantics as String.split: trailing empty parts are dropped.
        val split: Array<String> = Pattern.compile("/").split(expiry)
        // Anything other than exactly two parts fails, such as "0727" (one part) or "07/27/1"
        // (three parts).
        if (split.size != 2) {
            return false
        }
        val simpleDateFormat = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
        Locale.getDefault()
        // The year is taken as two digits after "20"; "07/2027" becomes "01/07/202027" and fails
        // the four-digit year pattern below.
        val date = "01/" + split[0] + "/20" + split[1]
        // Requires a one- or two-digit day and month and a four-digit year, so input like "ab/27"
        // is rejected before parsing.
        if (!Pattern.compile("\\d{1,2}\\/\\d{1,2}\\/\\d{4}").matcher(date).matches()) {
            return false
        }
        // Non-lenient parsing rejects impossible months such as 13 instead of rolling them into
        // the next year.
        simpleDateFormat.setLenient(false)
        try {
            if (simpleDateFormat.parse(date) == null) {
                return false
            }
        } catch (e: ParseException) {
            return false
        }
        try {
            val calendar: Calendar = Calendar.getInstance()
            calendar.setTime(simpleDateFormat.parse(date))
            // In java.util.Calendar, field 2 is MONTH and 5 is DAY_OF_MONTH: going one month ahead
            // and then one day back yields the last day of the expiry month.
            calendar.add(2, 1)
            calendar.add(5, -1)
            val before: Boolean = Calendar.getInstance().before(calendar)
            // Only a still-valid expiry moves focus to the security code and stores the month and
            // four-digit year on the screen; an expired one leaves the screen untouched.
            if (before) {
                activity.securityCodeInput.requestFocus()
                activity.expiryMonth = split[0]
                // Index 2 of the rebuilt date is the full year, for example "2027".
                activity.expiryYear = date.split("/")[2]
            }
            return before
        } catch (e: ParseException) {
            e.printStackTrace()
            return false
        }
    }

    override fun onDismiss() {
        // The flag is cleared before updateViews so the refresh runs with the sheet already marked
        // closed.
        val activity = target as ActivationDetailActivity
        activity.detailSheetOpen = false
        activity.updateViews()
    }

    /**
     * This callback and the no-argument onSuccess both end by hiding the PDF loader.
     */
    override fun onBindingReady() {
        (target as PDFRendererActivity).binding.loader.hide()
    }

    override fun onVehicleSelected(vehicle: Vehicle?) {
        // An ActivationCodeActivity's vehicle picker: no screen holds its vehicle controller and nothing builds this case, dropped.
    }

    override fun onPaymentOptionClicked(paymentOption: PaymentOption?) {
        val activity = target as VehicleFinesDetailActivity
        // The chosen option is handled 300 ms later through TaskRunner, not inside this
        // callback.
        DelayedTasks.postDelayed(activity, TaskRunner(26, activity, paymentOption), 300L, false)
    }

    /**
     * The options sheet opens only once a checkout with options exists and the sheet object is
     * present; it receives the lowercase type key "fines".
     */
    override fun onPaymentOptionsRequested() {
        val activity = target as VehicleFinesDetailActivity
        val paymentOptions = activity.checkout?.paymentOptions
        if (paymentOptions != null) {
            activity.paymentOptionsSheet?.show(activity, paymentOptions, "FINES".lowercase(Locale.ROOT))
        }
    }

    override fun onPaymentSheetRequested() {
        val activity = target as VehicleFinesDetailActivity
        // Without a quote, the info sheet is left unbound.
        val quoteSheet = activity.quoteSheet ?: return
        activity.paymentOptionsInfoBottomSheet.bindPaymentInfo(quoteSheet)
    }

    override fun onPaymentOptionSelected(paymentOption: PaymentOption?) {
        val activity = target as VehicleFinesDetailActivity
        val paymentType: String = paymentOption?.paymentType ?: ""
        // Any type other than bank slip or PIX goes through the in-app purchase flow, including a
        // null option, whose type becomes the empty string. Bank slip and PIX open their own
        // payment screens below.
        if (paymentType != "BANKSLIP" && paymentType != "PIX") {
            val productOrder = BaseActivity2.buildProductOrder(
                null,
                null,
                paymentOption?.total,
                paymentOption?.totalDisplay,
                "FINES"
            )
            val taxDebitInfo = activity.taxDebitInfo
            val preferredPaymentMethod = paymentOption?.preferredPaymentMethod
            activity.selectedPaymentMethod = preferredPaymentMethod
            val checkout = activity.checkout
            var message: Message? = null
            // The checkout's preferred method and its message are used only when the option
            // carries no preferred method; otherwise the message stays null.
            if (checkout != null && preferredPaymentMethod == null && checkout.preferredPaymentMethod != null) {
                message = activity.checkout?.preferredPaymentMethod?.message
                activity.selectedPaymentMethod = activity.checkout?.preferredPaymentMethod
            }
            // The service fee comes from the tax debit order first and then from the checkout; the
            // subtotal falls back to 0 when no order is known.
            val serviceFee: Float? = taxDebitInfo?.order?.serviceFee ?: activity.checkout?.serviceFee
            val subtotal: Float = taxDebitInfo?.order?.subtotal ?: 0.0f
            val productBuyRequest = ProductBuyRequest()
            productBuyRequest.paymentMethod = activity.selectedPaymentMethod
            productBuyRequest.message = message
            productBuyRequest.marketPlaceValue = subtotal
            productBuyRequest.paymentType = "FINES"
            productBuyRequest.productOrder = productOrder
            productBuyRequest.serviceFee = serviceFee
            // The assembled request goes to the screen's purchase flow with request code 235.
            activity.startPurchase(productBuyRequest, 235)
            return
        }
        if (paymentOption != null && paymentOption.paymentType != null) {
            var intent: Intent? = null
            if (paymentOption.paymentType == "BANKSLIP") {
                intent = Intent(activity, BankSlipActivity::class.java)
            } else if (paymentOption.paymentType == "PIX") {
                intent = Intent(activity, PixPaymentActivity::class.java)
            }
            if (intent != null) {
                val productOrder = BaseActivity2.buildProductOrder(
                    null,
                    null,
                    paymentOption.total,
                    paymentOption.totalDisplay,
                    "FINES"
                )
                // Builds the tax order that the bank slip or PIX screen pays; the redeem code is
                // also kept on the screen.
                val taxOrderRequest = TaxOrderRequest()
                val redeemCode = paymentOption.redeem?.code
                activity.redeemCode = redeemCode
                taxOrderRequest.redeemCode = redeemCode
                taxOrderRequest.paymentType = paymentOption.paymentType
                taxOrderRequest.registrationPlate = activity.vehicle?.registrationPlate
                taxOrderRequest.registrationCode = activity.taxDebitInfo?.referenceCode
                taxOrderRequest.state = activity.vehicle?.state
                val ticketIds = ArrayList<Long>()
                // The ticket list always holds exactly one id, which is 0 when no tax debit info
                // is loaded.
                ticketIds.add(activity.taxDebitInfo?.id ?: 0L)
                taxOrderRequest.ticketId = ticketIds.toList()
                intent.putExtra("productOrder", productOrder)
                intent.putExtra("taxOrderRequest", taxOrderRequest)
                intent.putExtra("autoAsyncPayment", true)
                intent.putExtra("VEHICLE_EXTRA", activity.vehicle)
                intent.putExtra("paymentType", "FINES")
                // The result comes back to this screen under request code 321, and the exit
                // transition follows the launch.
                activity.startActivityForResult(intent, 321)
                activity.overridePendingTransitionExit()
            }
        }
    }

    override fun resetPaymentState() {
        val activity = target as VehicleFinesDetailActivity
        activity.selectedPaymentMethod = null
        activity.selectedPaymentData = null
        activity.isPaymentReset = true
    }

    override fun onIndexSelected(index: Int) {
        val activity = target as FineAppealDocumentActivity
        // Only index 1 acts: it shows loading, then posts an AccountIdRequest for the appeal
        // item's id, which may be null, over EventBus, and keeps that request on the screen.
        if (index != 2 && index == 1) {
            activity.showLoading()
            val id = activity.fineAppeal?.item?.id
            activity.documentsRequest = AccountIdRequest(id)
            EventBus.getDefault().post(activity.documentsRequest)
        }
    }

    override fun onReset() {
    }

    override fun onItemClick(view: View?, item: Any?, position: Int) {
        // Kind 7 serves the dealership automaker list; every other kind serves the vehicle model
        // search brand list.
        when (kind) {
            7 -> {
                val automaker = item as Automaker?
                val activity = target as DealershipsBrandActivity
                if (automaker != null) {
                    (activity.getSystemService("input_method") as InputMethodManager).hideSoftInputFromWindow(
                        activity.binding.root.windowToken,
                        0
                    )
                    // The keyboard is hidden now, and the automaker is handled 350 ms later by
                    // DeferredSelection with code 23 and this instance.
                    DelayedTasks.postDelayed(activity, DeferredSelection(23, this, false, automaker), 350L, false)
                }
            }
            else -> {
                val brand = item as VehicleBrand?
                val activity = target as VehicleSearchModelActivity
                // Unlike the automaker branch, the brand is stored even when null, which replaces
                // any earlier choice.
                activity.brand = brand
                if (brand != null) {
                    (activity.getSystemService("input_method") as InputMethodManager).hideSoftInputFromWindow(
                        activity.binding.root.windowToken,
                        0
                    )
                    DelayedTasks.postDelayed(activity, DeferredSelection(26, this, false, brand), 350L, false)
                }
            }
        }
    }

    override fun onItemSelected(text: String?, viewId: Int, tag: String?, valid: Boolean) {
        // Only the email field matters: the send button mirrors its validity, and the text, tag
        // and valid arguments go unused.
        if (viewId == R.id.email_field) {
            val binding = (target as SendMailActivity).binding
            binding.sendButton.isEnabled = binding.emailField.isValid
        }
    }

    override fun onSuccess(result: Any?) {
        // Completes the future with the result; if set throws, the same completer is failed with
        // that error instead.
        val completer = target as ResultCompleter
        try {
            completer.set(result)
        } catch (e: Throwable) {
            completer.setException(e)
        }
    }

    // onMessageReceived (Firebase Messaging's push processor): library internals, dropped.

    override fun onSuccess() {
        (target as PDFRendererActivity).binding.loader.hide()
    }

    /**
     * Failures go straight to the completer as its exception.
     */
    override fun onFailure(e: Throwable) {
        (target as ResultCompleter).setException(e)
    }

    // openContentStream (an image library's content-resolver stream): library internals, dropped.

    override fun dismiss() {
        // On dismiss the keyboard is shown for the register info input's edit text.
        val activity = target as RegisterInfoActivity
        val editText: TextInputEditText? = activity.binding.inputText.getEditText()
        val inputMethodManager = activity.getSystemService("input_method") as InputMethodManager
        inputMethodManager.showSoftInput(editText, 1)
    }

    override fun onIdSelected(id: Long?) {
        // ActivationCodeActivity's activation pick (selectActivation): no screen holds it and nothing builds this case, dropped.
    }

    override fun onCancel() {
        // ActivationCodeActivity's cancelActivation: no screen holds it and nothing builds this case, dropped.
    }

    // onApplyWindowInsets (a library layout's inset fields, obfuscated getters): library internals, dropped.

    fun navigateByAction(bundle: Bundle?, action: String) {
        // Maps an action to a screen. DEBUG opens the main plus screen for ROLE_BETA_PRO users and
        // the register confirmation screen otherwise, LOGIN delegates to openLogin and builds no
        // intent, and any other action does nothing.
        val activity = target as BaseActivity2
        var intent: Intent? = null
        when (action) {
            "DEBUG" -> if (AppUtils.hasRole(activity, "ROLE_BETA_PRO")) {
                intent = Intent(activity, MainPlusActivity::class.java)
                intent.setFlags(536870912)
            } else {
                intent = Intent(activity, RegisterConfirmationActivity::class.java)
            }
            "LOGIN" -> activity.openLogin(null)
            "FORGOT_NEW_REGISTER" -> {
                intent = Intent(activity, AccountUserActivity::class.java)
                // New-user registration passes the current user and its document, either of which
                // may be null.
                intent.putExtra("NEW_USER_EXTRA", true)
                intent.putExtra("USER_EXTRA", activity.currentUser)
                intent.putExtra("DOCUMENT_EXTRA", activity.currentUser?.document)
            }
        }
        if (intent != null) {
            intent.putExtra("ACCOUNT_BUNDLE", bundle)
            // Accounts are read from AccountManager once and cached on the screen; later calls
            // reuse the cached list.
            if (activity.accountList == null) {
                activity.accountList = AccountManager.get(activity).accounts.toCollection(ArrayList<Parcelable>())
            }
            // A new ArrayList is attached, so the extra never holds the cached list instance
            // itself.
            intent.putExtra("ACCOUNT_LIST", ArrayList(activity.accountList))
            activity.startActivityForResult(intent, 0)
            activity.overridePendingTransitionExit()
        }
    }

    // multiplyTables / computeKeyTable (post-quantum lattice key matrix): library internals, dropped.
}
