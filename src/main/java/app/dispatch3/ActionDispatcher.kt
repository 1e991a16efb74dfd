package app.dispatch3

import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.content.res.AssetFileDescriptor
import android.content.res.AssetManager
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Parcelable
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.InputMethodManager

import app.ui.widgets.DismissCallback
import app.ui.widgets.ItemSelectionCallback
import app.ui.widgets.SearchCallbacks
import app.ui.widgets.VehicleCallback
import app.ui.widgets.VehicleSelectListener
import app.ui.widgets.DismissListener

import app.sheet.SheetClickListener
import app.sheet.TextAndToggleCallback
import app.sheet.SheetButtonListener
import app.sheet.AddressSearchListener

import app.stack.StackLargeListener
import app.actions.ActionListener
import adapters.FormInputListener
import app.views.ViewEventListener

import app.tasks.FutureFactory
import app.tasks.FutureTransform
import app.functions.ResultCallback

import app.loaders.AssetFetcherSource
import app.loaders.Loader
import app.loaders.LoaderFactory
import app.loaders.LoaderRegistry
import app.loaders.LocalUriModelLoader
import app.loaders.ResourceBackedLoader
import app.loaders.UriFetcherSource

import app.fetchers.AssetDataSource
import app.fetchers.DataSource
import app.fetchers.UriDataSource

import app.media.MediaServices
import app.media.FixedRequest
import app.media.MediaRequest
import app.media.OffsetRequest
import app.media.OffsetSource
import app.media.RequestWrapper

import app.completion.ApiTask
import com.google.android.gms.tasks.Task
import app.completion.FailureListener
import app.continuations.TaskContinuation

import org.greenrobot.eventbus.EventBus
import app.api.callback.BooleanEvent
import app.api.callback.ProductEvent

import app.base.ActivationActivity2
import app.base.DelayedClickRunnable

import app.session2.SessionManager2
import app.links.LinkRouter
import app.styling.StyledAttributes
import app.polynomials.LiveDataHolder
import app.lattice.LatticeParams
import app.lattice.NttMath
import app.ranges.ArrayRanges
import app.collections.ItemStore
import app.helpers.ContextHelper
import app.connections.ContextConnection

import com.google.common.util.concurrent.ListenableFuture
import com.google.firebase.messaging.s_2

import java.util.ArrayList
import java.util.HashSet
import java.util.Locale
import java.util.TreeSet
import java.util.concurrent.locks.ReentrantLock

import kotlin.Result

import br.com.dormerix.zonaazul.activity.ActivationDetailActivity
import br.com.dormerix.zonaazul.activity.CreatePaymentMethodActivity
import br.com.dormerix.zonaazul.activity.DealershipsBrandActivity
import br.com.dormerix.zonaazul.activity.FineAppealDocumentActivity
import br.com.dormerix.zonaazul.activity.FineAppealResumeActivity
import br.com.dormerix.zonaazul.activity.MicroInsurancePhoneActivity
import br.com.dormerix.zonaazul.activity.PDFRendererActivity
import br.com.dormerix.zonaazul.activity.PaymentMethodsEditActivity
import br.com.dormerix.zonaazul.activity.ProfileDataRequirementActivity
import br.com.dormerix.zonaazul.activity.SelectPaymentMethodActivity
import br.com.dormerix.zonaazul.activity.TrafficRestrictionSearchActivity
import br.com.dormerix.zonaazul.activity.VehicleCRLVActivity
import br.com.dormerix.zonaazul.activity.VehicleSearchModelActivity
import br.com.dormerix.zonaazul.activity.WhatsAppLandingActivity
import br.com.dormerix.zonaazul.activity.booking.BookingFeatureActivity
import br.com.dormerix.zonaazul.model.PaymentType
import br.com.dormerix.zonaazul.model.PaymentTypeItem
import br.com.dormerix.zonaazul.model.Vehicle
import br.com.dormerix.zonaazul.model.VehicleDebitRequest
import br.com.dormerix.zonaazul.utils.AppUtils
import br.com.dormerix.zonaazul.utils.DelayedTasks
import br.com.dormerix.zonaazul.utils.DialogUtils
import br.com.jalravo.R

/**
 * One adapter serves many callback interfaces. target is the object each callback acts on, and
 * kind picks the branch that handles it. Each branch casts target to the type it expects, so a
 * kind that does not match its target fails with ClassCastException on first use. Methods with no
 * when on kind assume a single target type.
 */
class ActionDispatcher
(@JvmField val target: Any, @JvmField val kind: Int) : ComposableBlockFactory, SheetClickListener, TextAndToggleCallback, DismissCallback, ItemSelectionCallback, SearchCallbacks, DismissListener, StackLargeListener, SheetButtonListener, ActionListener, VehicleCallback, FormInputListener, ViewEventListener, AddressSearchListener, VehicleSelectListener, FutureTransform<Any?, Any?>, LoaderFactory, AssetFetcherSource, UriFetcherSource, RequestWrapper, FailureListener {

    // Kind 3 holds an array of LiveDataHolder. inverseTransform and toString depend on that.
    constructor(params: LatticeParams) : this(createHolders(params), 3)

    // Kind 23 holds the prefix set built below.
    constructor(context: Context?, list: ArrayList<*>) : this(createPackagePrefixes(context, list), 23)

    constructor() : this(createMessagingState(), 21)

    // The caller's kind is stored unchanged. It is also the key that chooses which object gets
    // built.
    constructor(context: Context?, kind: Int) : this(createForContext(context, kind), kind)

    private fun ignoreText(text: String?) {}
    private fun ignoreHint(text: String?) {}
    private fun ignoreInput(text: String?) {}
    private fun ignoreLabel(text: String?) {}
    private fun ignoreEvent() {}
    private fun ignoreValue(text: String?) {}

    // The drawable is read before recycle(), and the attribute set is not touched afterwards.
    override fun getOnOptionsItemSelected(): Drawable? {
        val attributes = StyledAttributes.obtain((target as androidx.appcompat.app.a_2).X(), null, intArrayOf(R.attr.homeAsUpIndicator))
        val drawable = attributes.getDrawable(0)
        attributes.recycle()
        return drawable
    }

    override fun onProgress(vararg values: Int?) {}

    override fun open(assetManager: AssetManager, text: String): DataSource {
        return AssetDataSource(assetManager, text, 1)
    }

    // Kind 9 and the default branch move focus to the input only when it is not already focused.
    // The keyboard is shown in either case.
    override fun onSearchCleared() {
        when (kind) {
            9 -> {
                val dealershipsBrandActivity = target as DealershipsBrandActivity
                dealershipsBrandActivity.filterAutomakers(null)
                if (!dealershipsBrandActivity.binding.searchInput.hasFocus()) {
                    dealershipsBrandActivity.binding.searchInput.getInputText().requestFocus()
                }
                dealershipsBrandActivity.showKeyboard(dealershipsBrandActivity.binding.searchInput.getInputText())
            }
            16 -> {
                val trafficRestrictionSearchActivity = target as TrafficRestrictionSearchActivity
                trafficRestrictionSearchActivity.resultsAdapter.submitItems(null)
            }
            else -> {
                val vehicleSearchModelActivity = target as VehicleSearchModelActivity
                vehicleSearchModelActivity.resultsAdapter.submitItems(null)
                if (!vehicleSearchModelActivity.binding.searchInput.hasFocus()) {
                    vehicleSearchModelActivity.binding.searchInput.getInputText().requestFocus()
                }
                vehicleSearchModelActivity.showKeyboard(vehicleSearchModelActivity.binding.searchInput.getInputText())
            }
        }
    }

    // The default branch dereferences text only when there are no results yet. Short-circuiting
    // skips the null check once results exist.
    override fun onSuggestionSelected(text: String?) {
        when (kind) {
            9 -> {
                val dealershipsBrandActivity = target as DealershipsBrandActivity
                dealershipsBrandActivity.filterAutomakers(text)
            }
            16 -> {
                val trafficRestrictionSearchActivity = target as TrafficRestrictionSearchActivity
                // The placeholder is shown only while no results have arrived. The container is
                // made visible every time.
                if (!trafficRestrictionSearchActivity.hasResults) {
                    trafficRestrictionSearchActivity.binding.placeholder.show()
                }
                trafficRestrictionSearchActivity.binding.resultsContainer.setVisibility(View.VISIBLE)
                trafficRestrictionSearchActivity.locationClient.search(text, true)
            }
            else -> {
                val vehicleSearchModelActivity = target as VehicleSearchModelActivity
                // Filtering starts at two characters unless results already exist. For example,
                // "a" with no results clears the list and hides it.
                if (vehicleSearchModelActivity.hasResults || text!!.length >= 2) {
                    vehicleSearchModelActivity.filterModels(text)
                    return
                } else {
                    vehicleSearchModelActivity.resultsAdapter.submitItems(null)
                    vehicleSearchModelActivity.binding.resultsList.setVisibility(View.GONE)
                }
            }
        }
    }

    // delegate.o is read only after a0(). With no action bar the call does nothing.
    override fun setActionBarTitle(resId: Int) {
        val delegate = target as androidx.appcompat.app.a_2
        delegate.a0()
        val actionBar = delegate.o
        if (actionBar != null) {
            actionBar.o(resId)
        }
    }

    // Only kind 16 reacts, and every other kind ignores the text.
    override fun onSearchTextChanged(text: String?) {
        when (kind) {
            9 -> {
            }
            16 -> {
                val trafficRestrictionSearchActivity = target as TrafficRestrictionSearchActivity
                trafficRestrictionSearchActivity.binding.resultsContainer.setVisibility(View.VISIBLE)
            }
        }
    }

    // No kind handles a submit, so this is a no-op.
    override fun onSearchSubmitted(text: String?) {
        when (kind) {
        }
    }

    // Focus is cleared before the keyboard is hidden through the root view's window token. Kind 16
    // does nothing.
    override fun onSearchDismissed() {
        when (kind) {
            9 -> {
                val dealershipsBrandActivity = target as DealershipsBrandActivity
                dealershipsBrandActivity.binding.searchInput.clearFocus()
                (dealershipsBrandActivity.getSystemService("input_method") as InputMethodManager).hideSoftInputFromWindow(dealershipsBrandActivity.binding.getRoot().getWindowToken(), 0)
            }
            16 -> {
            }
            else -> {
                val vehicleSearchModelActivity = target as VehicleSearchModelActivity
                vehicleSearchModelActivity.binding.searchInput.clearFocus()
                (vehicleSearchModelActivity.getSystemService("input_method") as InputMethodManager).hideSoftInputFromWindow(vehicleSearchModelActivity.binding.getRoot().getWindowToken(), 0)
            }
        }
    }

    // Butterfly transform over 256 coefficients, applied to a copy of each holder's values.
    fun inverseTransform() {
        // Each holder is handled on its own, and none reads another holder's values.
        var index = 0
        while (true) {
            val holders = target as Array<LiveDataHolder>
            if (index >= holders.size) {
                return
            }
            val holder = holders[index]
            val source = holder.values as IntArray
            val size = ArrayRanges.rangeSize(0, source.size)
            val coefficients = IntArray(size)
            // When the range size exceeds source.size, the tail stays zero. The holder keeps its
            // old array until the new one is assigned below.
            System.arraycopy(source, 0, coefficients, 0, Math.min(source.size, size))
            var zetaIndex = 0
            var length = 128
            while (length > 0) {
                var start = 0
                while (start < 256) {
                    // The index is incremented before use, so zetas[0] is never read. Layers of
                    // length 128, 64, ..., 1 use 1+2+...+128 = 255 entries, which are indices
                    // 1..255.
                    zetaIndex++
                    val zeta = NttMath.zetas[zetaIndex]
                    var position = start
                    while (position < start + length) {
                        val partner = position + length
                        // The product is widened to Long so two 32-bit factors cannot overflow
                        // before the reduction.
                        val reduced = NttMath.montgomeryReduce(zeta.toLong() * coefficients[partner])
                        coefficients[partner] = coefficients[position] - reduced
                        coefficients[position] = coefficients[position] + reduced
                        position++
                    }
                    // Once the inner loop ends, position is start + length. The next block
                    // therefore starts at start + 2 * length, which skips the partner half just
                    // written.
                    start = position + length
                }
                length = length ushr 1
            }
            holder.values = coefficients
            index++
        }
    }

    // The drawable and the option value are applied only when an action bar exists.
    override fun setHomeIndicator(drawable: Drawable?, options: Int) {
        val delegate = target as androidx.appcompat.app.a_2
        delegate.a0()
        val actionBar = delegate.o
        if (actionBar != null) {
            actionBar.q(drawable)
            actionBar.o(options)
        }
    }

    fun checkPasswordAndProceed(text: String?) {
        val pdfRendererActivity = target as PDFRendererActivity
        var success = false
        // A null or empty password never reaches removePdfPassword and always ends with the error
        // banner.
        if (!(text == null || text.length <= 0)) {
            success = AppUtils.removePdfPassword(pdfRendererActivity.documentUri?.path ?: "", text)
        }
        if (success) {
            // The next step is posted 300 ms later, and only after the password was removed
            // successfully.
            DelayedTasks.postDelayed(pdfRendererActivity, DelayedClickRunnable(pdfRendererActivity, 1), 300L, false)
            return
        }
        MediaServices.createBanner(pdfRendererActivity, null).show(100L, pdfRendererActivity.getString(R.string.global_form_password_error_message))
    }

    // true opens payment selection with request code 301. false activates directly with the
    // resolved extend.
    override fun onToggle(value: Boolean) {
        val activationActivity2 = target as ActivationActivity2
        if (value) {
            val intent = Intent(activationActivity2, SelectPaymentMethodActivity::class.java)
            intent.putExtra("paymentType", "ACTIVATION")
            intent.putExtra("product", activationActivity2.selectedExtend?.product as Parcelable?)
            intent.putExtra("paymentTypeItem", PaymentTypeItem("CREDIT", "GOOGLEPAY", true as Boolean, true as Boolean))
            activationActivity2.startActivityForResult(intent, 301)
            return
        }
        // When findZoneExtend gives null, the option at selectedOptionIndex is used instead. A
        // null option list leaves the extend null.
        var findZoneExtend = AppUtils.findZoneExtend(activationActivity2.selectedZoneType, activationActivity2.activationOptions, activationActivity2.binding.selectedOptionIndex)
        if (findZoneExtend == null) {
            findZoneExtend = if (activationActivity2.activationOptions != null) activationActivity2.activationOptions!!.getOptions()?.get(activationActivity2.binding.selectedOptionIndex) else null
        }
        activationActivity2.selectedExtend = findZoneExtend
        // A preferred payment method is passed only when an extend was found.
        activationActivity2.requestActivation(findZoneExtend, if (findZoneExtend != null) findZoneExtend.getPreferredPaymentMethod() else null)
    }

    // The callback runs synchronously. If it throws, the exception reaches the caller instead of
    // being stored in the returned future.
    override fun apply(o: Any?): ListenableFuture<Any?> {
        return FutureFactory.immediate((target as ResultCallback).apply(o))
    }

    // Kind 14 goes to ProfileDataRequirementActivity, and every other kind is treated as
    // BookingFeatureActivity.
    override fun onIdSelected(id: Long?) {
        when (kind) {
            14 -> (target as ProfileDataRequirementActivity).handleSelection(id)
            else -> (target as BookingFeatureActivity).handleSelection(id)
        }
    }

    override fun onCancel() {
        when (kind) {
            14 -> (target as ProfileDataRequirementActivity).handleCancel()
            else -> (target as BookingFeatureActivity).handleCancel()
        }
    }

    override fun getContext(): Context {
        return (target as androidx.appcompat.app.a_2).X()
    }

    override fun onVehicleSelected(vehicle: Vehicle?) {
        when (kind) {
            14 -> {
                val profileDataRequirementActivity = target as ProfileDataRequirementActivity
                profileDataRequirementActivity.selectedVehicle = vehicle
                profileDataRequirementActivity.binding.setVehicle(vehicle)
                profileDataRequirementActivity.refreshForm(true)
            }
            else -> {
                // This branch ignores the vehicle argument and reads the current selection from
                // SessionManager2.
                val bookingFeatureActivity = target as BookingFeatureActivity
                val selectedVehicle = SessionManager2.getSelectedVehicle(bookingFeatureActivity)
                bookingFeatureActivity.vehicle = selectedVehicle
            }
        }
    }

    override fun onDone() {}

    // A FixedRequest passes through untouched. Any other request is shifted by the negated offset,
    // so an offset of 120 gives OffsetRequest(-120, request).
    override fun wrapRequest(request: MediaRequest): MediaRequest {
        if (request is FixedRequest) {
            return request
        }
        return OffsetRequest(-(target as OffsetSource).offset(), request)
    }

    override fun initPaymentMethods() {
        val paymentMethodsEditActivity = target as PaymentMethodsEditActivity
        // The activity keeps the same event instance that is posted.
        paymentMethodsEditActivity.selectedId = BooleanEvent(false)
        EventBus.getDefault().post(paymentMethodsEditActivity.selectedId)
    }

    override fun hasHomeAsUp(): Boolean {
        val delegate = target as androidx.appcompat.app.a_2
        delegate.a0()
        val actionBar = delegate.o
        // true only when an action bar exists and d() has the bit with value 4 set.
        return actionBar != null && (actionBar.d() and 4) != 0
    }

    override fun submitCrlvRequest() {
        val vehicleCRLVActivity = target as VehicleCRLVActivity
        // The loader is shown before the request is posted. onError hides it again. A null vehicle
        // still posts a request, with every field null.
        vehicleCRLVActivity.binding.loadingView.show()
        val vehicle = vehicleCRLVActivity.vehicle
        val vehicleDebitRequest = VehicleDebitRequest(vehicle?.getRegistrationPlate(), vehicle?.getRenavam(), vehicle?.getOwnersDocument(), vehicle?.getState())
        vehicleDebitRequest.image = vehicleCRLVActivity.documentImage
        vehicleCRLVActivity.debitRequestEvent = ProductEvent(vehicleDebitRequest)
        EventBus.getDefault().post(vehicleCRLVActivity.debitRequestEvent)
    }

    override fun onError(throwable: Throwable) {
        val vehicleCRLVActivity = target as VehicleCRLVActivity
        vehicleCRLVActivity.binding.loadingView.hide()
        DialogUtils.showGenericError(vehicleCRLVActivity, null)
    }

    // false does nothing, and so does a ticket without help. Type "WHATSAPP" opens the WhatsApp
    // landing screen. Any other type, including null, opens the phone screen when a phone number
    // is needed and the help URL otherwise.
    override fun onToggle2(value: Boolean) {
        val activationDetailActivity = target as ActivationDetailActivity
        if (value) {
            val completeActivation = activationDetailActivity.activation
            val microInsurance = completeActivation?.getMicroInsurance()
            val help = microInsurance?.getTicket()?.getHelp()
            if (help != null) {
                if (help.getType() == null || help.getType() != "WHATSAPP") {
                    val needsPhoneNumber = help.getNeedsPhoneNumber()
                    if (needsPhoneNumber != null && needsPhoneNumber) {
                        val intent = Intent(activationDetailActivity, MicroInsurancePhoneActivity::class.java)
                        intent.putExtra("microInsurance", microInsurance)
                        activationDetailActivity.startActivityForResult(intent, 0)
                        return
                    }
                    activationDetailActivity.openLink(null, help.getUrl(), activationDetailActivity.screenName, null, false)
                    return
                }
                val intent = Intent(activationDetailActivity, WhatsAppLandingActivity::class.java)
                intent.putExtra("microInsurance", microInsurance)
                activationDetailActivity.startActivityForResult(intent, 0)
            }
        }
    }

    override fun openInput(uri: Uri): DataSource {
        return UriDataSource((target as ContentResolver), uri, 0)
    }

    // An exception wins over every other state. The task is cast to ApiTask only when it has no
    // exception, and a canceled task cancels the continuation instead of resuming it.
    override fun onComplete(task: Task<Any?>) {
        val exception = task.getException()
        if (exception == null) {
            if (task.isCanceled) {
                (target as TaskContinuation<Any?>).cancel(null)
                return
            }
            val continuation = target as TaskContinuation<Any?>
            continuation.resumeWith(Result.success(task.getResult()))
            return
        }
        val continuation = target as TaskContinuation<Any?>
        continuation.resumeWith(Result.failure(exception))
    }

    override fun onDismiss() {
        val fineAppealDocumentActivity = target as FineAppealDocumentActivity
        val intent = Intent(fineAppealDocumentActivity, FineAppealResumeActivity::class.java)
        intent.putExtra("VEHICLE_EXTRA", fineAppealDocumentActivity.vehicle)
        intent.putExtra("typeform_response", fineAppealDocumentActivity.typeformResponse)
        intent.putExtra("fineAppealItem", fineAppealDocumentActivity.fineAppealItem)
        intent.putExtra("order", fineAppealDocumentActivity.order)
        // The next screen is started before the current flow finishes.
        fineAppealDocumentActivity.startActivity(intent)
        fineAppealDocumentActivity.finishFlow()
    }

    // index carries a view id compared against R.id values, and id carries the typed value.
    override fun onItemSelected(id: String?, index: Int, itemId: String?, isLast: Boolean) {
        val createPaymentMethodActivity = target as CreatePaymentMethodActivity
        when (index) {
            R.id.input_card_number -> createPaymentMethodActivity.paymentInfo.setCardNumber(id)
            R.id.input_document -> createPaymentMethodActivity.paymentInfo.setCpf(id)
            R.id.input_name -> createPaymentMethodActivity.paymentInfo.setName(id)
            R.id.input_security_code -> createPaymentMethodActivity.paymentInfo.setCode(id)
            R.id.input_valid_thru -> {
                val paymentInfo = createPaymentMethodActivity.paymentInfo
                var expire: String? = null
                if (!TextUtils.isEmpty(itemId)) {
                    // Same result as String.split: trailing empty parts are dropped.
                    val parts = itemId!!.split("/").dropLastWhile { it.isEmpty() }
                    if (parts.size == 2) {
                        Locale.getDefault()
                        // Exactly two parts are needed. For example, "12/25" becomes "12/2025",
                        // while "1225" leaves expire null.
                        expire = parts[0] + "/20" + parts[1]
                    }
                }
                paymentInfo.setExpire(expire)
            }
        }
        // Validation runs after every input, including ids that match no branch.
        createPaymentMethodActivity.validateForm(false)
    }

    override fun onItemClick(view: View?, item: Any?, position: Int) {
        val paymentType = item as PaymentType
        val selectPaymentMethodActivity = target as SelectPaymentMethodActivity
        selectPaymentMethodActivity.openPaymentMethod(paymentType)
    }

    override fun onReset() {
    }

    override fun openUrl(text: String?) {
        LinkRouter.getInstance().open(target as ActivationActivity2, Uri.parse(text))
    }

    // Kind 25 reads from an AssetManager, kind 26 from Resources with a delegate Uri to
    // AssetFileDescriptor loader, and every other kind uses this object as the Uri fetcher source.
    override fun build(registry: LoaderRegistry): Loader {
        when (kind) {
            25 -> return ResourceBackedLoader(0, target as AssetManager, this)
            26 -> return ResourceBackedLoader(target as Resources, registry.buildLoader(Uri::class.java, AssetFileDescriptor::class.java))
            else -> return LocalUriModelLoader(this)
        }
    }

    // Kind 3 lists its holders separated by ",\n". Two holders give "\n[Inner Matrix 0 ...,\nInner
    // Matrix 1 ...]" and none give "\n[]". Other kinds fall back to the default.
    override fun toString(): String {
        when (kind) {
            3 -> {
                val holders = target as Array<LiveDataHolder>
                var value = "\n["
                for (i: Int in 0 until holders.size) {
                    value += "Inner Matrix " + i + " " + holders[i].toString()
                    if (i != holders.size - 1) {
                        value = value + ",\n"
                    }
                }
                return value + "]"
            }
        }
        return super.toString()
    }

    companion object {
        private fun createHolders(params: LatticeParams): Array<LiveDataHolder> {
            val count = params.count
            // One holder per params.count, each built from the same params.
            return Array(count) { LiveDataHolder(params) }
        }

        // Keeps the given names and the app's own package, collapsing entries that share a prefix.
        private fun createPackagePrefixes(context: Context?, list: ArrayList<*>): TreeSet<String> {
            val prefixes = TreeSet<String>()
            prefixes.clear()
            val candidates = HashSet<Any?>()
            // Duplicates collapse here. Every entry must be a String, or the cast below throws.
            candidates.addAll(list)
            if (context != null) {
                candidates.add(context.applicationContext.packageName)
            }
            for (candidate in candidates) {
                val name = candidate as String
                var isNew = true
                // The scan runs in sorted order and stops at the first entry that is not a prefix
                // of name. For example, with {"com.a"}, "com.a.b" is skipped, while "com" replaces
                // "com.a".
                for (existing in prefixes) {
                    if (name.startsWith(existing)) {
                        isNew = false
                        continue
                    }
                    if (existing.startsWith(name)) {
                        // The break right after remove keeps the iterator from advancing over a
                        // modified set.
                        prefixes.remove(existing)
                    }
                    break
                }
                if (isNew) {
                    prefixes.add(name)
                }
            }
            return prefixes
        }

        /**
         * Every call builds fresh stores and a fresh lock, so nothing is shared between instances.
         */
        private fun createMessagingState(): s_2 {
            val state = s_2()
            state.a = ItemStore()
            state.b_3 = ItemStore()
            state.d = ReentrantLock()
            return state
        }

        /**
         * Kind 20 builds a ContextHelper and every other kind a ContextConnection. A null context
         * is passed through as is.
         */
        private fun createForContext(context: Context?, kind: Int): Any {
            return when (kind) {
                20 -> ContextHelper(context)
                else -> ContextConnection(context, null)
            }
        }
    }
}
