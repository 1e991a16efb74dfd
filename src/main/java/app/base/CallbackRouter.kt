package app.base

import br.com.dormerix.zonaazul.utils.DelayedTasks
import actions.ActionRunnable
import app.dispatch.AnalyticsTracker
import android.content.ContentResolver
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.os.Parcel
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import br.com.dormerix.zonaazul.activity.ActivationActivity
import br.com.dormerix.zonaazul.activity.ActivationDetailActivity
import br.com.dormerix.zonaazul.activity.BankSlipActivity
import br.com.dormerix.zonaazul.activity.EstaparDashboardActivity
import br.com.dormerix.zonaazul.activity.FineAppealDocumentActivity
import br.com.dormerix.zonaazul.activity.MaintenanceDashboardActivity
import br.com.dormerix.zonaazul.activity.PDFRendererActivity
import br.com.dormerix.zonaazul.activity.PixPaymentActivity
import br.com.dormerix.zonaazul.activity.SearchAddressActivity
import br.com.dormerix.zonaazul.activity.TollPlannerRouteActivity
import br.com.dormerix.zonaazul.activity.TollPlannerRouteDetailActivity
import br.com.dormerix.zonaazul.activity.VehicleMarketValueActivity
import br.com.dormerix.zonaazul.model.FineAppealOrderBody
import br.com.dormerix.zonaazul.model.Message
import br.com.dormerix.zonaazul.model.MicroInsurance
import br.com.dormerix.zonaazul.model.MicroInsuranceBanner
import br.com.dormerix.zonaazul.model.PaymentMethod
import br.com.dormerix.zonaazul.model.PaymentOption
import br.com.dormerix.zonaazul.model.ProductBuyRequest
import br.com.dormerix.zonaazul.model.TollPlanner
import br.com.dormerix.zonaazul.model.Vehicle
import br.com.jalravo.R
import cachekey.KeyUpdater
import captions.CaptionTrack
import clientbase.ServiceClient
import com.google.android.material.appbar.AppBarLayout
import common.ArgumentCheck
import coordinator.ChildLayoutParams
import documents.DocumentListener
import fetch.Fetcher
import fetch.LocalFetcher
import futures.CombinedFuture
import imagetarget.ImageTarget
import images.ImagePainter
import db.LoadingState
import inject.Factory
import java.nio.Buffer
import java.nio.ByteBuffer
import java.security.MessageDigest
import java.util.Collections
import java.util.Locale
import kotlinx.coroutines.coroutineScope
import app.ui.widgets.DialogController
import listeners.ItemClickListener
import listeners.RenderListener
import actions.SearchBarListener
import listeners.VehicleSelectorListener
import listeners.ViewActionListener
import loader.ContentUriLoader
import loader.Loader
import loader.LoaderFactory
import loader.LoaderRegistry
import loader.UriFetcherFactory
import pager.PageSelector
import pages.PageListener
import app.paymentsheet.PaymentOptionsListener
import remotecall.RemoteInvocation
import remotecallback.CallbackApi
import remotecallback.CallbackStub
import remoteclient.ConnectedClient
import remoteclient.ServiceProxy
import remoterequest.RemoteRequest
import resolver.FutureResolver
import app.future.ResultCompleter
import app.sheet.PaymentInfoListener
import sheets.SheetDismissListener
import streams.AbortException
import streams.Upstream
import taskresult.CompletionSource
import app.base.BaseActivity2
import ui.BaseVehicleActivity

/**
 * One router object serves many listener interfaces. Each callback casts obj to the receiver it
 * expects, so a method invoked on a router built for another target throws ClassCastException.
 */
class CallbackRouter : VehicleSelectorListener, DialogController, SearchBarListener, RenderListener,
    PaymentOptionsListener, com.squareup.picasso.h_2, SheetDismissListener, ItemClickListener, DocumentListener,
    PaymentInfoListener, PageListener, ViewActionListener, OnApplyWindowInsetsListener, RemoteInvocation,
    FutureResolver, LoaderFactory, UriFetcherFactory, ImageTarget, CaptionTrack, KeyUpdater {

    // Selects which target the callbacks are routed to
    @JvmField
    val type: Int

    /**
     * The expected runtime type depends on which callbacks are used: an activity for UI callbacks,
     * a ByteBuffer for type 26, a RemoteRequest for type 24, a Map for factoryFor, or a List for
     * cuesAt.
     */
    @JvmField
    var obj: Any?

    constructor(obj: Any?, type: Int) {
        this.type = type
        this.obj = obj
    }

    /**
     * Only the request is kept; accept later writes it into the outgoing parcel.
     */
    constructor(api: CallbackApi?, request: RemoteRequest?) {
        this.type = 24
        this.obj = request
    }

    constructor(enabled: Boolean) {
        this.type = 17
        this.obj = com.google.firebase.messaging.n_2(this, enabled)
    }

    constructor(type: Int) {
        this.type = type
        this.obj = when (type) {
            // Four bytes hold exactly one Int written by updateKey.
            26 -> ByteBuffer.allocate(4)
            else -> null
        }
    }

    private fun reset() {

    }

    private fun detach() {

    }

    private fun release() {

    }

    fun factoryFor(clazz: Class<*>?): Factory? {
        // Returns null when no factory is registered for the class.
        return (obj as Map<*, *>)[clazz] as Factory?
    }

    fun hideAndDispatch(view: View) {
        // A view without a parent is left as is, but the selector always moves to page 0.
        if (view.parent != null) {
            view.visibility = View.GONE
        }
        (obj as PageSelector).select(0)
    }

    override fun onQueryChanged(query: String?) {}

    /**
     * coroutineScope waits for the emitting children, so an abort raised inside them reaches this
     * catch.
     */
    suspend fun consume(upstream: Upstream) {
        try {
            coroutineScope {
                upstream.emitTo(this@CallbackRouter)
            }
        } catch (e: AbortException) {
            // Only swallow the abort raised for this collector
            if (e.owner !== this) {
                throw e
            }
        }
    }

    /**
     * A null value adds nothing to the digest, not even keyBytes.
     */
    override fun updateKey(keyBytes: ByteArray, value: Any?, digest: MessageDigest) {
        val integer = value as Int?
        if (integer == null) {
            return
        }
        digest.update(keyBytes)
        // The 4-byte buffer is shared by every call, so the reset, write and array read must
        // happen under one lock, or two threads could interleave their bytes.
        synchronized(obj as ByteBuffer) {
            ((obj as ByteBuffer) as Buffer).position(0)
            // ByteBuffer defaults to big-endian, so the value 1 contributes the bytes 00 00 00 01.
            digest.update((obj as ByteBuffer).putInt(integer).array())
        }
    }

    /**
     * The parcel order must match what the remote side reads: interface token, callback binder,
     * the non-null marker 1, then the request.
     */
    override fun accept(client: Any?, completion: Any?) {
        val serviceClient: ServiceClient = client as ConnectedClient
        val source = completion as CompletionSource
        val callback = CallbackStub(source)
        val proxy = serviceClient.getService() as ServiceProxy
        val request = obj as RemoteRequest
        val data = Parcel.obtain()
        data.writeInterfaceToken(proxy.descriptor)
        data.writeStrongBinder(callback)
        data.writeInt(1)
        request.writeToParcel(data, 0)
        val reply = Parcel.obtain()
        try {
            // Flags 0 make a blocking call. readException rethrows any exception the remote side
            // reported.
            proxy.remote.transact(1, data, reply, 0)
            reply.readException()
        } finally {
            // Both parcels are recycled even when transact or readException throws.
            data.recycle()
            reply.recycle()
        }
    }

    override fun onVehicleIdSelected(vehicleId: Long?) {
        when (type) {
            0 -> (obj as ActivationActivity).handleVehicleId(vehicleId)
            3 -> (obj as BaseVehicleActivity).handleVehicleId(vehicleId)
            5 -> (obj as EstaparDashboardActivity).handleVehicleId(vehicleId)
            7 -> (obj as MaintenanceDashboardActivity).handleVehicleId(vehicleId)
            else -> (obj as VehicleMarketValueActivity).handleVehicleId(vehicleId)
        }
    }

    override fun onVehicleListRequested() {
        when (type) {
            0 -> (obj as ActivationActivity).handleVehicleList()
            3 -> (obj as BaseVehicleActivity).handleVehicleList()
            5 -> (obj as EstaparDashboardActivity).handleVehicleList()
            7 -> (obj as MaintenanceDashboardActivity).handleVehicleList()
            else -> (obj as VehicleMarketValueActivity).handleVehicleList()
        }
    }

    override fun onRenderComplete() {
        val binding = (obj as PDFRendererActivity).binding
        binding.loadingIndicator.hide()
    }

    override fun dismiss() {
        (obj as BaseActivity2).dismissError()
    }

    override fun onVehicleSelected(vehicle: Vehicle?) {
        when (type) {
            0 -> {
                val activity = obj as ActivationActivity
                activity.selectVehicle(vehicle)
            }
            3 -> {
                val activity = obj as BaseVehicleActivity
                // pendingVehicle is cleared before selection so a stale pending choice does not
                // override this one.
                activity.pendingVehicle = null
                activity.selectVehicle(vehicle)
            }
            5 -> {
                val activity = obj as EstaparDashboardActivity
                activity.vehicle = vehicle
                // The vehicle is assigned before refresh, so the refresh uses it.
                activity.onConnectivityChanged(true)
            }
            7 -> {
                val activity = obj as MaintenanceDashboardActivity
                activity.selectVehicle(vehicle)
            }
            else -> {
                val activity = obj as VehicleMarketValueActivity
                activity.selectedVehicle = vehicle
                activity.marketValueView.setVehicle(vehicle)
                // A market value is requested only when model, year and version are all known.
                // Otherwise the shown value is cleared.
                if (vehicle != null && vehicle.modelId != null && vehicle.year != null && vehicle.versionId != null) {
                    activity.onConnectivityChanged(true)
                } else {
                    activity.marketValueView.setMarketValue(null)
                }
            }
        }
    }

    /**
     * This track has a single event at time 0. Any negative time has event 0 still ahead, and
     * later times have none (-1).
     */
    override fun nextEventIndex(timeUs: Long): Int {
        if (timeUs < 0L) {
            return 0
        }
        return -1
    }

    override fun onPaymentSheetRequested() {
        val activity = obj as FineAppealDocumentActivity
        val quoteSheet = activity.quoteSheet
        if (quoteSheet != null) {
            activity.paymentOptionsInfoBottomSheet.show(quoteSheet)
            return
        }
    }

    override fun onPaymentOptionsRequested() {
        val activity = obj as FineAppealDocumentActivity
        if (activity.fineAppeal?.paymentOptions != null) {
            val sheet = activity.paymentOptionsSheet
            if (sheet != null) {
                val options = activity.fineAppeal?.paymentOptions
                sheet.show(activity, options!!, "FINES".lowercase(Locale.getDefault()))
            }
        }
    }

    /**
     * Cues are active from time 0 onward; before that the list is empty.
     */
    override fun cuesAt(timeUs: Long): List<*> {
        if (timeUs >= 0L) {
            return obj as List<*>
        }
        return Collections.EMPTY_LIST
    }

    override fun eventTimeAt(index: Int): Long {
        // Index 0 is the only valid event, consistent with eventCount returning 1.
        ArgumentCheck.check(index == 0)
        return 0L
    }

    override fun onPaymentOptionClicked(option: PaymentOption?) {
        val activity = obj as FineAppealDocumentActivity
        // Applying the new option is deferred by 300 ms.
        DelayedTasks.postDelayed(activity, ActionRunnable(21, activity, option), 300L, false)
    }

    /**
     * Any type other than BANKSLIP or PIX, including a null option (treated as ""), goes through
     * startPayment with request code 235.
     */
    override fun onPaymentOptionSelected(option: PaymentOption?) {
        val activity = obj as FineAppealDocumentActivity
        var message: Message? = null
        val paymentType: String = option?.paymentType ?: ""
        if (paymentType != "BANKSLIP" && paymentType != "PIX") {
            val request = ProductBuyRequest()
            request.paymentMethod = option?.preferredPaymentMethod
            request.marketPlaceId = activity.fineAppealItem?.id
            request.marketPlaceValue = option?.total
            if (option != null) {
                val preferredPaymentMethod: PaymentMethod? = option.preferredPaymentMethod
                if (preferredPaymentMethod != null) {
                    message = preferredPaymentMethod.message
                }
            }
            request.message = message
            request.paymentType = "FINE_APPEAL"
            activity.startPurchase(request, 235)
            return
        }
        // Bank slip and Pix open their own screen with request code 321. The order body carries
        // subtotal, while the in-app request carries total.
        if (option?.paymentType != null) {
            val intent: Intent? = if (option.paymentType == "BANKSLIP") {
                Intent(activity, BankSlipActivity::class.java)
            } else if (option.paymentType == "PIX") {
                Intent(activity, PixPaymentActivity::class.java)
            } else {
                null
            }
            if (intent != null) {
                val body = FineAppealOrderBody()
                body.itemId = activity.fineAppealItem?.id
                body.total = option.subtotal
                body.paymentType = option.paymentType
                body.redeemCode = option.redeem?.code
                intent.putExtra("autoAsyncPayment", true)
                intent.putExtra("fineAppealOrderBody", body)
                intent.putExtra("VEHICLE_EXTRA", activity.vehicle)
                intent.putExtra("paymentType", "FINE_APPEAL")
                activity.startActivityForResult(intent, 321)
                activity.slideForward()
            }
        }
    }

    override fun resetPaymentState() {
        val activity: PaymentFlowActivity = obj as FineAppealDocumentActivity
        activity.pendingPaymentMethod = null
        activity.pendingPaymentOption = null
        activity.selectionCleared = true
    }

    override fun onQuerySubmitted(query: String?) {}

    override fun buildFetcher(uri: Uri): Fetcher {
        return LocalFetcher(1, uri, obj as ContentResolver)
    }

    /**
     * Both branches act only when the insets differ from the stored ones, which avoids a layout
     * pass on repeated equal insets. The insets are returned unconsumed.
     */
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        when (type) {
            16 -> {
                val appBar = obj as AppBarLayout
                // With fitsSystemWindows off, the stored value becomes null, so the top inset is
                // ignored.
                val compat: WindowInsetsCompat? = if (appBar.fitsSystemWindows) insets else null
                if (appBar.g != compat) {
                    appBar.g = compat
                    // Drawing is enabled only when the top inset is positive and the other stored
                    // value is non-null.
                    appBar.setWillNotDraw(!(appBar.w != null && appBar.getTopInset() > 0))
                    appBar.requestLayout()
                }
                return insets
            }
            else -> {
                val coordinator = obj as CoordinatorLayout
                if (coordinator.n != insets) {
                    coordinator.n = insets
                    val willNotDraw = true
                    val drawBackground: Boolean = insets.l() > 0
                    coordinator.o = drawBackground
                    // Drawing stays disabled only when no inset background is needed and the view
                    // has no background drawable.
                    coordinator.setWillNotDraw(if (drawBackground || coordinator.background != null) false else willNotDraw)
                    if (!insets.q()) {
                        val childCount = coordinator.childCount
                        for (i in 0 until childCount) {
                            val child = coordinator.getChildAt(i)
                            if (ViewCompat.o(child) && (child.layoutParams as ChildLayoutParams).behavior != null && insets.q()) {
                                break
                            }
                        }
                    }
                    coordinator.requestLayout()
                }
                return insets
            }
        }
    }

    /**
     * An auto-open banner is shown after 1.5 s, and the method returns early. Post-activation
     * prompts run only when there is no banner.
     */
    override fun onDismiss() {
        val activity = obj as ActivationDetailActivity
        val completeActivation = activity.completeActivation
        var banner: MicroInsuranceBanner? = null
        val microInsurance: MicroInsurance? = completeActivation?.microInsurance
        if (microInsurance != null) {
            banner = microInsurance.banner
        }
        if (banner != null) {
            if (banner.autoOpen) {
                DelayedTasks.postDelayed(activity, PendingAction(activity, microInsurance, 2), 1500L, false)
                return
            }
            activity.microInsuranceSheet?.setBanner(banner)
            activity.microInsuranceSheet?.show()
        } else {
            val activation = activity.completeActivation
            if (activation != null) {
                val showBrandAmbassador: Boolean = activation.showBrandAmbassador
                val npsReview: Boolean = activity.completeActivation!!.npsReview
                activity.showPostActivationPrompts(showBrandAmbassador, npsReview)
            }
        }
    }

    override fun onError(error: Drawable?) {}

    override fun onStart(placeholder: Drawable?) {
        val painter = obj as ImagePainter
        painter.updateState(LoadingState(if (placeholder != null) painter.toPainter(placeholder) else null))
    }

    override fun onSuccess() {
        val binding = (obj as PDFRendererActivity).binding
        binding.loadingIndicator.hide()
    }

    override fun onSuccess(result: Drawable) {}

    override fun eventCount(): Int {
        return 1
    }

    override fun onItemClick(view: View?, item: Any?, position: Int) {
        val planner = item as TollPlanner?
        val activity = obj as TollPlannerRouteActivity
        // The tracked label is 1-based: position 0 is sent as "1".
        AnalyticsTracker.getInstance(activity).trackEvent(
            AnalyticsTracker.screenName(null, R.string.screen_toll_routes, activity),
            "toll",
            "click",
            (position + 1).toString(),
            null,
            false
        )
        val intent = Intent(activity, TollPlannerRouteDetailActivity::class.java)
        intent.putExtra("tollPlanner", planner)
        intent.putExtra("addressList", activity.addressList)
        val bundle = Bundle()
        bundle.putParcelable("tollTagDashboard", activity.tollTagDashboard)
        intent.putExtra("bundleExtra", bundle)
        activity.startActivityForResult(intent, 101)
        activity.slideForward()
    }

    override fun onSelectorShown() {
        when (type) {
            0 -> {}
            3 -> {
                val activity: BaseActivity2 = obj as BaseVehicleActivity
                AnalyticsTracker.getInstance(activity).trackScreen(activity, activity.screenName)
            }
            // Types 5 and 7 track no screen here.
            5, 7 -> return
            else -> {
                val activity: BaseActivity2 = obj as VehicleMarketValueActivity
                AnalyticsTracker.getInstance(activity).trackScreen(activity, activity.screenName)
            }
        }
    }

    override fun retry() {
        (obj as BaseActivity2).onConnectivityChanged(true)
    }

    override fun onSearchCleared() {
        val activity = obj as SearchAddressActivity
        activity.adapter.setResults(null)
        // History returns only after results are cleared and the list is empty.
        if (activity.showHistory && activity.adapter.items.isEmpty()) {
            activity.adapter.setHistory(activity.history)
        }
    }

    override fun attachCompleter(completer: ResultCompleter): Any {
        val future = obj as CombinedFuture
        // A second attach throws; a completer can be set only once per future.
        check(future.completer == null) { "The result can only set once!" }
        future.completer = completer
        return "ListFuture[$this]"
    }

    override fun build(registry: LoaderRegistry): Loader {
        return ContentUriLoader(this)
    }

    override fun onSearch(query: String?) {
        val activity = obj as SearchAddressActivity
        if (!activity.searchCollapsed) {
            activity.binding.searchBar.collapse()
        }
        activity.searchViewModel.search(query, true)
    }

    override fun onSearchClosed() {}

}
