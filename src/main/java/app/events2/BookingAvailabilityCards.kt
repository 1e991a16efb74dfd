package app.events2

import android.app.Activity
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import app.ui.widgets.Marker
import android.view.inputmethod.InputMethodManager
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import app.api.callback.AccountIdRequest
import app.base.BaseActivity2
import app.cache.DigestKeyUpdater
import app.common.Holder
import app.compose2.ActivationCodeActivity
import app.concurrent.DeferredSelection
import app.concurrent.ResultCallback
import app.content.ContentStreamFactory
import app.dispatch2.EventDispatcher
import app.framemetrics.FrameMetricsListener
import app.future.ResultCompleter
import app.insets.InsetsLayout
import app.metrics.FrameMetricsTracker
import app.notifications.NotificationTask
import app.paymentsheet.PaymentOptionsListener
import app.pdf.PdfLoadListener
import app.pqc.digest.XofDigest
import app.pqc.params.LatticeParams
import app.pqc.params.Reduction
import app.pqc.poly.Polynomial
import app.pqc.symmetric.SymmetricPrimitives
import app.pqc.vector.PolyVector
import app.presenter.CachedSheetPresenter
import app.presenter.ContentSheetPresenterFactory
import app.presenter.DefaultSheetPresenter
import app.presenter.PresenterCache
import app.presenter.PresenterRegistry
import app.presenter.SheetPresenter
import app.presenter.SheetPresenterFactory
import app.push.PushHandler
import app.push.PushMessage
import app.push.PushMessageListener
import app.push.RemotePushMessage
import app.resource.ResourceHandle
import app.sheet.DismissHandler
import app.sheet.IndexCallback
import app.sheet.PaymentInfoListener
import sheets.SheetDismissListener
import app.stream.ContentStream
import app.stream.ResolverContentStream
import app.tasks.DeferredAction
import app.ui.widgets.DismissListener
import app.ui.widgets.ItemSelectionCallback
import app.ui.widgets.ItemClickListener
import app.ui.widgets.StringMatcher
import app.ui.widgets.SearchCallbacks
import app.ui.widgets.VehicleCallback
import app.util.Checks
import java.security.MessageDigest
import java.util.Calendar
import java.util.Locale
import java.util.UUID
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.regex.Pattern
import java.nio.Buffer
import java.nio.ByteBuffer
import java.lang.ref.Reference
import java.lang.ref.WeakReference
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

/**
 * Every method casts target to the one type it expects, so an instance must only serve callbacks
 * matching the constructor and kind that built it; any other call throws ClassCastException.
 */
open class BookingAvailabilityCards : SearchCallbacks, widgets.CountDownListener, VehicleCallback, DismissListener, PdfLoadListener,
    PaymentInfoListener, ContentStreamFactory, com.squareup.picasso.h_2, IndexCallback, StringMatcher,
    ItemSelectionCallback, SheetDismissListener, PaymentOptionsListener, ItemClickListener, PushMessageListener,
    DismissHandler, ResultCallback, SheetPresenterFactory, ContentSheetPresenterFactory, DigestKeyUpdater,
    OnApplyWindowInsetsListener, Marker {

    // Selects which callback variant this instance serves.
    val kind: Int
    val target: Any?

    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    /**
     * Feeds bs, then the long as eight big-endian bytes, into the digest; target must be the
     * 8-byte buffer made for kind 28.
     */
    override fun updateDigest(bs: ByteArray, o: Any, digest: MessageDigest) {
        val l = o as Long
        digest.update(bs)
        val buffer = target as ByteBuffer
        // All callers share one buffer, so rewinding, writing and reading its array must happen
        // under its lock or two keys could mix.
        synchronized(buffer) {
            (buffer as Buffer).position(0)
            digest.update(buffer.putLong(l).array())
        }
    }

    override fun createSheetPresenter(registry: PresenterRegistry): SheetPresenter {
        return when (kind) {
            // Kind 23 comes from the kind-only constructor, whose fallback branch stores the
            // PresenterCache this cast needs.
            23 -> CachedSheetPresenter(target as PresenterCache, 1)
            else -> DefaultSheetPresenter(this)
        }
    }

    constructor(kind: Int) {
        this.kind = kind
        // This fixes the type of target for later casts: 27 for unregisterFrameListener, 28 for
        // updateDigest.
        target = when (kind) {
            27 -> FrameMetricsTracker(6, 0.toByte())
            28 -> ByteBuffer.allocate(8)
            else -> PresenterCache(7)
        }
    }

    constructor(uuid: UUID?, flags: Int, data: ByteArray?, uuids: Array<UUID>?) {
        kind = 2
        target = uuid
    }

    constructor(context: Context) {
        kind = 0
        target = ContextHolder(context, null)
    }

    constructor(params: LatticeParams) {
        kind = 1
        val count = params.rank
        // One Holder per rank; multiplyTables and computeKeyTable treat each entry as one matrix
        // row.
        target = Array(count) { Holder(params) }
    }

    constructor(handle: ResourceHandle) {
        kind = 21
        // A null handle fails here rather than at first use.
        Checks.checkNotNull(handle)
        target = handle
    }

    override fun onSuggestionSelected(query: String) {
        val activity = target as BookingSearchLocalActivity
        activity.query = query
        activity.searchPlaces(query)
    }

    override fun onSearchSubmitted(query: String) {
    }

    override fun onSearchDismissed() {
        val activity = target as BookingSearchLocalActivity
        activity.binding.searchField.clearFocus()
        val inputMethodManager = activity.getSystemService("input_method") as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(activity.binding.root.windowToken, 0)
    }

    override fun onSearchCleared() {
        val activity = target as BookingSearchLocalActivity
        // A null query resets the place results; focus and keyboard then return to the field.
        activity.searchPlaces(null)
        if (!activity.binding.searchField.hasFocus()) {
            activity.binding.searchField.getInputText().requestFocus()
        }
        val inputText = activity.binding.searchField.getInputText()
        activity.showKeyboard(inputText)
    }

    override fun onSearchTextChanged(prefix: String) {
    }

    fun unregisterFrameListener(activity: Activity) {
        val tracker = target as FrameMetricsTracker
        @Suppress("UNCHECKED_CAST")
        val references = tracker.activities as ArrayList<Any?>
        val size = references.size
        var index = 0
        // Size is read once, so the loop must stop after a removal; break also limits removal to
        // the first matching reference.
        while (index < size) {
            val item = references[index]
            index++
            val reference: Reference<*> = item as WeakReference<*>
            // This is an identity comparison; entries whose activity was collected return null and
            // stay in the list.
            if (reference.get() === activity) {
                references.remove(reference)
                break
            }
        }
        // This runs even when no reference matched.
        activity.window.removeOnFrameMetricsAvailableListener(tracker.listener as FrameMetricsListener)
    }

    override fun matches2(key: String, expiry: String): Boolean {
        val activity = target as CreatePaymentMethodActivity
        // Same semantics as String.split: trailing empty parts are dropped.
        val split: Array<String> = Pattern.compile("/").split(expiry)
        // "07/" splits into one part and "07/29/1" into three; both are rejected.
        if (split.size != 2) {
            return false
        }
        val simpleDateFormat = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
        Locale.getDefault()
        // The two-digit year is put in the 2000s and the day fixed at 1, e.g. "07/29" becomes
        // "01/07/2029".
        val date = "01/" + split[0] + "/20" + split[1]
        // This rejects non-digits and years longer than two digits, e.g. "07/123" makes a
        // five-digit year.
        if (!Pattern.compile("\\d{1,2}\\/\\d{1,2}\\/\\d{4}").matcher(date).matches()) {
            return false
        }
        // Strict parsing rejects month 13 or 00 instead of rolling it into another year.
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
            // Field 2 is Calendar.MONTH and 5 is DAY_OF_MONTH: 01/07/2029 plus one month minus one
            // day is 31/07/2029 at midnight, the last day of the expiry month.
            calendar.add(2, 1)
            calendar.add(5, -1)
            // The card counts as valid only while the current time is before that moment.
            val before: Boolean = Calendar.getInstance().before(calendar)
            if (before) {
                // The activity is changed only for a valid date; the stored year is the four-digit
                // form, e.g. "2029".
                activity.securityCodeInput.requestFocus()
                activity.expiryMonth = split[0]
                activity.expiryYear = date.split("/")[2]
            }
            return before
        } catch (e: ParseException) {
            e.printStackTrace()
            return false
        }
    }

    override fun onDismiss() {
        val activity = target as ActivationDetailActivity
        activity.detailSheetOpen = false
        activity.updateViews()
    }

    override fun onBindingReady() {
        (target as PDFRendererActivity).binding.loading.hide()
    }

    override fun onVehicleSelected(vehicle: Vehicle?) {
        val activity = target as ActivationCodeActivity
        activity.vehicle = vehicle
        activity.vehicleController().update(activity.vehicle)
    }

    override fun onPaymentOptionClicked(paymentOption: PaymentOption?) {
        val activity = target as VehicleFinesDetailActivity
        // The chosen option is handled 300 ms later through DeferredAction, not inside this
        // callback.
        DelayedTasks.postDelayed(activity, DeferredAction(26, activity, paymentOption), 300L, false)
    }

    override fun onPaymentOptionsRequested() {
        val activity = target as VehicleFinesDetailActivity
        val paymentOptions = activity.checkout?.paymentOptions
        if (paymentOptions != null) {
            activity.paymentOptionsSheet?.show(activity, paymentOptions, "FINES".lowercase(Locale.getDefault()))
        }
    }

    override fun onPaymentSheetRequested() {
        val activity = target as VehicleFinesDetailActivity
        val quoteSheet = activity.quoteSheet ?: return
        activity.paymentOptionsInfoBottomSheet.show(quoteSheet)
    }

    override fun onPaymentOptionSelected(paymentOption: PaymentOption?) {
        val activity = target as VehicleFinesDetailActivity
        // A null option or type becomes "", which takes the direct purchase branch below.
        val paymentType: String = paymentOption?.paymentType ?: ""
        // Every type except BANKSLIP and PIX is bought in place; those two open their own payment
        // screens.
        if (paymentType != "BANKSLIP" && paymentType != "PIX") {
            val productOrder = BaseActivity2.createProductOrder(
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
            // When the option names no method, the checkout's preferred method and its message are
            // used instead.
            if (checkout != null && preferredPaymentMethod == null && checkout.preferredPaymentMethod != null) {
                message = activity.checkout?.preferredPaymentMethod?.message
                activity.selectedPaymentMethod = activity.checkout?.preferredPaymentMethod
            }
            // The order's fee comes first, then the checkout's, and both may be null; subtotal
            // falls back to 0.
            val serviceFee: Float? = taxDebitInfo?.order?.serviceFee ?: activity.checkout?.serviceFee
            val subtotal: Float = taxDebitInfo?.order?.subtotal ?: 0.0f
            val productBuyRequest = ProductBuyRequest()
            productBuyRequest.paymentMethod = activity.selectedPaymentMethod
            productBuyRequest.message = message
            productBuyRequest.marketPlaceValue = subtotal
            productBuyRequest.paymentType = "FINES"
            productBuyRequest.productOrder = productOrder
            productBuyRequest.serviceFee = serviceFee
            activity.startPurchase(productBuyRequest, 235)
            return
        }
        // This is reached only for BANKSLIP or PIX, so an intent is always built below.
        if (paymentOption != null && paymentOption.paymentType != null) {
            var intent: Intent? = null
            if (paymentOption.paymentType == "BANKSLIP") {
                intent = Intent(activity, BankSlipActivity::class.java)
            } else if (paymentOption.paymentType == "PIX") {
                intent = Intent(activity, PixPaymentActivity::class.java)
            }
            if (intent != null) {
                val productOrder = BaseActivity2.createProductOrder(
                    null,
                    null,
                    paymentOption.total,
                    paymentOption.totalDisplay,
                    "FINES"
                )
                val taxOrderRequest = TaxOrderRequest()
                val redeemCode = paymentOption.redeem?.code
                activity.redeemCode = redeemCode
                taxOrderRequest.redeemCode = redeemCode
                taxOrderRequest.paymentType = paymentOption.paymentType
                taxOrderRequest.registrationPlate = activity.vehicle?.registrationPlate
                taxOrderRequest.registrationCode = activity.taxDebitInfo?.referenceCode
                taxOrderRequest.state = activity.vehicle?.state
                val ticketIds = ArrayList<Long>()
                // The request carries exactly one ticket id; 0 is sent when taxDebitInfo or its id
                // is missing.
                ticketIds.add(activity.taxDebitInfo?.id ?: 0L)
                taxOrderRequest.ticketId = ticketIds.toList()
                intent.putExtra("productOrder", productOrder)
                intent.putExtra("taxOrderRequest", taxOrderRequest)
                intent.putExtra("autoAsyncPayment", true)
                intent.putExtra("VEHICLE_EXTRA", activity.vehicle)
                intent.putExtra("paymentType", "FINES")
                // The result comes back under request code 321.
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
        // Only index 1 triggers the document request; the first test never changes the outcome.
        if (index != 2 && index == 1) {
            activity.showLoading()
            val id = activity.fineAppeal?.item?.id
            activity.documentsRequest = AccountIdRequest(id)
            EventDispatcher.getDefault().post(activity.documentsRequest)
        }
    }

    override fun onReset() {
    }

    override fun onItemClick(view: View?, item: Any?, position: Int) {
        // Kind 7 serves Automaker items for the dealership list; every other kind serves
        // VehicleBrand items for the model search.
        when (kind) {
            7 -> {
                val automaker = item as Automaker?
                val activity = target as DealershipsBrandActivity
                if (automaker != null) {
                    (activity.getSystemService("input_method") as InputMethodManager).hideSoftInputFromWindow(
                        activity.binding.root.windowToken,
                        0
                    )
                    // The automaker is handled 350 ms after the keyboard is asked to hide, and is
                    // not stored on the activity.
                    DelayedTasks.postDelayed(activity, DeferredSelection(23, this, false, automaker), 350L, false)
                }
            }
            else -> {
                val brand = item as VehicleBrand?
                val activity = target as VehicleSearchModelActivity
                // This is stored even when null, so a null item clears the previous brand;
                // keyboard and follow-up run only for a non-null brand.
                activity.selectedBrand = brand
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
        // Only the mail field is handled, and the button follows the field's own valid state
        // rather than the valid argument.
        if (viewId == R.id.email_field) {
            val binding = (target as SendMailActivity).binding
            binding.sendButton.isEnabled = binding.emailField.isValid
        }
    }

    override fun onSuccess(result: Any?) {
        val completer = target as ResultCompleter
        try {
            // If set throws, the error goes to the completer so waiters get a failure instead of
            // no result.
            completer.set(result)
        } catch (e: Throwable) {
            completer.setException(e)
        }
    }

    override fun onMessageReceived(message: PushMessage?) {
        val processor = (target as PushHandler).processor
        (processor.value as com.google.firebase.messaging.s_2).t(
            message as? RemotePushMessage,
            NotificationTask(message, 2)
        )
    }

    override fun onSuccess() {
        (target as PDFRendererActivity).binding.loading.hide()
    }

    override fun onFailure(e: Throwable) {
        (target as ResultCompleter).setException(e)
    }

    override fun openContentStream(uri: Uri): ContentStream {
        return ResolverContentStream(target as ContentResolver, uri, 1)
    }

    override fun dismiss() {
        val activity = target as RegisterInfoActivity
        val editText: TextInputEditText? = activity.binding.inputField.getEditText()
        val inputMethodManager = activity.getSystemService("input_method") as InputMethodManager
        inputMethodManager.showSoftInput(editText, 1)
    }

    override fun onIdSelected(id: Long?) {
        (target as ActivationCodeActivity).selectActivation(id)
    }

    override fun onCancel() {
        (target as ActivationCodeActivity).cancelActivation()
    }

    /**
     * Three values are copied and the layout updated once; the insets are returned unconsumed.
     */
    override fun onApplyWindowInsets(view: View, windowInsetsCompat: WindowInsetsCompat): WindowInsetsCompat {
        val layout = target as InsetsLayout
        layout.insetLeft = windowInsetsCompat.i()
        layout.insetTop = windowInsetsCompat.j()
        layout.insetRight = windowInsetsCompat.k()
        layout.updateInsets()
        return windowInsetsCompat
    }

    fun navigateByAction(bundle: Bundle?, action: String) {
        val activity = target as BaseActivity2
        var intent: Intent? = null
        // LOGIN opens its own screen and leaves intent null, so no extras are added; unknown
        // actions do nothing.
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
                intent.putExtra("NEW_USER_EXTRA", true)
                intent.putExtra("USER_EXTRA", activity.user)
                intent.putExtra("DOCUMENT_EXTRA", activity.user.document)
            }
        }
        if (intent != null) {
            intent.putExtra("ACCOUNT_BUNDLE", bundle)
            // Accounts are loaded once and cached on the activity; the extra gets an ArrayList
            // copy.
            if (activity.accounts == null) {
                activity.accounts = activity.accountRepository.getAccounts()
            }
            intent.putExtra("ACCOUNT_LIST", ArrayList(activity.accounts))
            activity.startActivityForResult(intent, 0)
            activity.overridePendingTransitionExit()
        }
    }

    // Multiplies each matrix row with the vector coefficient-wise and accumulates into the result.
    @Suppress("UNCHECKED_CAST")
    fun multiplyTables(result: PolyVector, vector: Holder) {
        // result must hold at least as many polynomials as there are rows, and every polynomial
        // 256 coefficients.
        val vectorPolys = vector.value as Array<Polynomial>
        val rows = target as Array<Holder>
        for (rowIndex in rows.indices) {
            val out = (result.polys as Array<Polynomial>)[rowIndex]
            val row = rows[rowIndex]
            val params = out.params as LatticeParams
            val products = IntArray(256)
            val outCoefficients = out.coefficients as IntArray
            val rowPolys = row.value as Array<Polynomial>
            // Column 0 is assigned rather than added, so earlier contents of result are
            // overwritten.
            val rowFirst = rowPolys[0]
            val vectorFirst = vectorPolys[0]
            for (k in 0 until 256) {
                outCoefficients[k] = Reduction.montgomeryReduce(
                    (rowFirst.coefficients as IntArray)[k].toLong() * (vectorFirst.coefficients as IntArray)[k]
                )
            }
            for (column in 1 until params.vectorSize) {
                val rowPoly = rowPolys[column]
                val vectorPoly = vectorPolys[column]
                for (k in 0 until 256) {
                    products[k] = Reduction.montgomeryReduce(
                        (rowPoly.coefficients as IntArray)[k].toLong() * (vectorPoly.coefficients as IntArray)[k]
                    )
                }
                // Sums are not reduced again, so each coefficient is up to vectorSize reduced
                // products added together.
                for (k in 0 until 256) {
                    outCoefficients[k] += products[k]
                }
            }
        }
    }

    // Expands every polynomial of the matrix from the seed and its row/column index
    // by squeezing the XOF and rejection-sampling until 256 coefficients are filled.
    @Suppress("UNCHECKED_CAST")
    fun computeKeyTable(seed: ByteArray) {
        val rows = target as Array<Holder>
        var rowIndex = 0
        while (rowIndex < rows.size) {
            val row = rows[rowIndex]
            // The index is row * 256 + column, e.g. row 2, column 1 gives 513; columns must stay
            // below 256 for indexes to stay distinct.
            val rowOffset = rowIndex shl 8
            val polys = row.value as Array<Polynomial>
            var column = 0
            while (column < polys.size) {
                val poly = polys[column]
                val index = (rowOffset + column).toShort()
                val symmetric = poly.symmetric as SymmetricPrimitives
                val xof = symmetric.xof as XofDigest
                // 842 bytes hold the first 840 squeezed bytes, and later up to 2 carried bytes
                // plus 168 new ones.
                val buffer = ByteArray(842)
                // Reset comes before absorbing, so each polynomial's stream depends only on the
                // seed and its index.
                xof.reset()
                // Low byte first, so 513 is absorbed as 01 02: column, then row.
                val indexBytes = byteArrayOf(index.toByte(), (index.toInt() shr 8).toByte())
                xof.update(seed, 0, seed.size)
                xof.update(indexBytes, 0, 2)
                var bufferLength = 840
                // 840 and 168 are both multiples of 3, so with these sizes leftover is always 0.
                xof.squeeze(buffer, 0, 840)
                var filled: Int = Polynomial.rejectionSample(poly, 0, 256, buffer, 840)
                while (filled < 256) {
                    val leftover = bufferLength % 3
                    for (k in 0 until leftover) {
                        // Bytes past the last whole 3-byte group move to the front, so the next
                        // squeeze extends them rather than dropping them.
                        buffer[k] = buffer[bufferLength - leftover + k]
                    }
                    // Squeezing again without a reset continues the same stream, so each refill
                    // brings fresh bytes.
                    xof.squeeze(buffer, leftover, 168)
                    bufferLength = 168 + leftover
                    // Sampling resumes at filled and asks only for the missing count; the loop
                    // ends once all 256 are set.
                    filled += Polynomial.rejectionSample(poly, filled, 256 - filled, buffer, bufferLength)
                }
                column++
            }
            rowIndex++
        }
    }
}
