/*
 * Routes callbacks from many listener interfaces, such as the vehicle selector, payment sheets,
 * PDF rendering, address search, toll routes and activation detail, to one held object. The
 * constructor fixes an integer type and the object. Vehicle callbacks branch on type: 0, 3, 5 and
 * 7 map to ActivationActivity, BaseVehicleActivity, EstaparDashboardActivity and
 * MaintenanceDashboardActivity, and every other value maps to VehicleMarketValueActivity. The
 * remaining callbacks ignore type and cast straight to one screen class, so the router must hold
 * the object that callback expects. Some actions are deferred through DelayedTasks with runnables
 * that capture the activity.
 */
package app.base

import br.com.dormerix.zonaazul.utils.DelayedTasks
import app.display.TaskRunner
import app.dispatch.AnalyticsTracker
import android.content.Intent
import android.os.Bundle
import android.view.View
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
import documents.DocumentListener
import java.util.Locale
import app.ui.widgets.DialogController
import app.ui.widgets.SearchCallbacks
import adapters.FormInputListener
import listeners.RenderListener
import listeners.SearchBarListener
import listeners.VehicleSelectorListener
import listeners.ViewActionListener
import pager.PageSelector
import pages.PageListener
import app.paymentsheet.PaymentOptionsListener
import app.sheet.PaymentInfoListener
import sheets.SheetDismissListener
import app.base.BaseActivity2
import ui.BaseVehicleActivity

/**
 * One router object serves many listener interfaces. Each callback casts obj to the receiver it
 * expects, so a method invoked on a router built for another target throws ClassCastException.
 */
// The R8 merge also held library classes' members (Play services' remote call, Glide's loader and
// cache-key updater, coil's image target and fetcher, media3's subtitle track, concurrent-futures'
// resolver, AppBarLayout's and CoordinatorLayout's inset listeners, a flow collector); no app code
// creates those kinds (types 16, 17, 24, 26 and the Map/List/painter targets), so they are dropped.
class CallbackRouter : VehicleSelectorListener, DialogController, SearchBarListener, SearchCallbacks, RenderListener,
    PaymentOptionsListener, com.squareup.picasso.Callback, app.sheet.UploadSheetListener, SheetDismissListener, app.ui.widgets.DismissListener, FormInputListener, DocumentListener,
    PaymentInfoListener, PageListener, ViewActionListener, app.ui.widgets.VehicleCallback, accountflow.FocusListener {

    // Selects which target the callbacks are routed to
    @JvmField
    val type: Int

    /** The target the callbacks act on: the activity (or view) of the type's screen. */
    @JvmField
    var target: Any? = null

    /** [target] under the name the callbacks below use (Java reads the field `target`). */
    var obj: Any?
        get() = target
        set(value) {
            target = value
        }

    /**
     * Assigning through obj stores the value in target. Type stays fixed for the router's life,
     * while target can still be replaced through obj.
     */
    constructor(obj: Any?, type: Int) {
        this.type = type
        this.obj = obj
    }

    private fun reset() {

    }

    private fun detach() {

    }

    private fun release() {

    }

    /**
     * The view is hidden only while it has a parent, but obj must be a PageSelector either way,
     * and page index 0 is always selected.
     */
    fun hideAndDispatch(view: View) {
        if (view.parent != null) {
            view.visibility = View.GONE
        }
        (obj as PageSelector).select(0)
    }

    override fun onQueryChanged(query: String?) {}

    // The vehicle sheet's VehicleCallback (SelectVehicleBottomSheet.setEventListener): an id is the
    // selector's id choice; a cancel or reset (the sheet collapsed) asks nothing of these screens.
    override fun onIdSelected(id: Long?) = onVehicleIdSelected(id)
    override fun onCancel() {}
    override fun onReset() {}

    /**
     * For example, a router built with type 9 falls through to the else branch and casts obj to
     * VehicleMarketValueActivity.
     */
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

    /**
     * The loader in the PDF screen's binding is hidden here; onSuccess and onError do the same, so
     * it hides whatever the render outcome.
     */
    override fun onRenderComplete() {
        val binding = (obj as PDFRendererActivity).binding
        binding.loader.hide()
    }

    /**
     * The cast is to BaseActivity2, so any screen deriving from it can receive this dismissal.
     */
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
                // The pending vehicle is cleared before selectVehicle runs, so the explicit choice
                // replaces anything held from earlier.
                activity.pendingVehicle = null
                activity.selectVehicle(vehicle)
            }
            5 -> {
                val activity = obj as EstaparDashboardActivity
                activity.vehicle = vehicle
                // The dashboard stores the vehicle and then calls onConnectivityChanged(true), the
                // same call that retry() makes.
                activity.onConnectivityChanged(true)
            }
            7 -> {
                val activity = obj as MaintenanceDashboardActivity
                activity.selectVehicle(vehicle)
            }
            else -> {
                val activity = obj as VehicleMarketValueActivity
                activity.selectedVehicle = vehicle
                activity.binding.setVehicle(vehicle)
                // onConnectivityChanged(true) runs only when modelId, year and versionId are all
                // set. For example, a vehicle with a null year gets an empty list of valuation
                // pages instead.
                if (vehicle != null && vehicle.modelId != null && vehicle.year != null && vehicle.versionId != null) {
                    activity.onConnectivityChanged(true)
                } else {
                    activity.showValuationPages(ArrayList<Any?>())
                }
            }
        }
    }

    override fun onPaymentSheetRequested() {
        // The screen binds its quote sheet to the fee sheet and shows it; nothing without a quote.
        (obj as FineAppealDocumentActivity).showFeeInfo()
    }

    override fun onPaymentOptionsRequested() {
        val activity = obj as FineAppealDocumentActivity
        // Nothing happens without payment options or a barrier sheet. The options are read again
        // for the show call, which passes the category as "fines".
        if (activity.fineAppeal?.paymentOptions != null) {
            val sheet = activity.barrierSheet
            if (sheet != null) {
                val options = activity.fineAppeal?.paymentOptions
                sheet.show(activity, options!!, "FINES".lowercase(Locale.ROOT))
            }
        }
    }

    override fun onPaymentOptionClicked(option: PaymentOption?) {
        val activity = obj as FineAppealDocumentActivity
        // The chosen option is handed to a TaskRunner with code 21 after a 300 ms delay rather
        // than being handled at once.
        DelayedTasks.postDelayed(activity, TaskRunner(21, activity, option), 300L, false)
    }

    override fun onPaymentOptionSelected(option: PaymentOption?) {
        val activity = obj as FineAppealDocumentActivity
        var message: Message? = null
        // A null option or a null paymentType becomes an empty string, so it takes the
        // ProductBuyRequest branch below.
        val paymentType: String = option?.paymentType ?: ""
        // Every type except BANKSLIP and PIX is bought in place through startPurchase with request
        // code 235. The request is tagged FINE_APPEAL, carries the option's total, and carries the
        // preferred method's message when one exists.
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
        // From here paymentType is BANKSLIP or PIX, and each opens its own screen. The order body
        // uses the option's subtotal, not the total used in the purchase branch.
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
                intent.putExtra("VEHICLE_EXTRA", activity.selectedVehicle)
                intent.putExtra("paymentType", "FINE_APPEAL")
                // Request code 321 identifies this result, and the slide transition runs after the
                // activity is started.
                activity.startActivityForResult(intent, 321)
                activity.slideForward()
            }
        }
    }

    override fun resetPaymentState() {
        // The typed assignment compiles only because FineAppealDocumentActivity is a
        // PaymentFlowActivity. The pending method and option are cleared and the selection is
        // marked as cleared.
        val activity: PaymentFlowActivity = obj as FineAppealDocumentActivity
        activity.pendingPaymentMethod = null
        activity.pendingPaymentOption = null
        activity.selectionCleared = true
    }

    override fun onQuerySubmitted(query: String?) {}

    /**
     * When a sheet on the activation detail closes, a micro-insurance banner takes priority, and
     * only without a banner does the NPS check run.
     */
    override fun onDismiss() {
        val activity = obj as ActivationDetailActivity
        val completeActivation = activity.activation
        var banner: MicroInsuranceBanner? = null
        val microInsurance: MicroInsurance? = completeActivation?.microInsurance
        if (microInsurance != null) {
            banner = microInsurance.banner
        }
        if (banner != null) {
            // An auto-open banner is shown through PendingAction code 2 after 1500 ms; the early
            // return skips the direct sheet show below.
            if (banner.autoOpen) {
                DelayedTasks.postDelayed(activity, PendingAction(activity, microInsurance, 2), 1500L, false)
                return
            }
            activity.microInsuranceSheet?.banner = banner
            activity.microInsuranceSheet?.show()
        } else {
            // This branch is reached only when there is no banner, and a null activation skips the
            // NPS check entirely.
            val activation = activity.activation
            if (activation != null) {
                val showBrandAmbassador: Boolean = activation.showBrandAmbassador
                val npsReview: Boolean = activity.activation!!.npsReview
                activity.showNpsIfDue(showBrandAmbassador, npsReview)
            }
        }
    }

    override fun onSuccess() {
        val binding = (obj as PDFRendererActivity).binding
        binding.loader.hide()
    }

    override fun onError(e: Exception?) {
        val binding = (obj as PDFRendererActivity).binding
        binding.loader.hide()
    }

    override fun onItemClick(view: View?, item: Any?, position: Int) {
        // A null item is passed on unchanged. The analytics label is the one-based position, so
        // position 0 is logged as "1".
        val planner = item as TollPlanner?
        val activity = obj as TollPlannerRouteActivity
        AnalyticsTracker.getInstance(activity).trackEvent(
            AnalyticsTracker.screenName(null, R.string.screen_toll_routes, activity),
            "toll",
            "click",
            (position + 1).toString(),
            null,
            false
        )
        // The detail screen gets the planner, the address list, and the tag dashboard nested in a
        // bundle under bundleExtra; its result comes back with request code 101.
        val intent = Intent(activity, TollPlannerRouteDetailActivity::class.java)
        intent.putExtra("tollPlanner", planner)
        intent.putExtra("addressList", activity.addressList)
        val bundle = Bundle()
        bundle.putParcelable("tollTagDashboard", activity.tagDashboard)
        intent.putExtra("bundleExtra", bundle)
        activity.startActivityForResult(intent, 101)
        activity.slideForward()
    }

    override fun onSelectorShown() {
        // Only type 3 and the fallback types log a screen view; types 0, 5 and 7 do nothing.
        when (type) {
            0 -> {}
            3 -> {
                val activity: BaseActivity2 = obj as BaseVehicleActivity
                AnalyticsTracker.getInstance(activity).trackScreen(activity, activity.screenName)
            }
            5, 7 -> return
            else -> {
                val activity: BaseActivity2 = obj as VehicleMarketValueActivity
                AnalyticsTracker.getInstance(activity).trackScreen(activity, activity.screenName)
            }
        }
    }

    /**
     * Retry calls onConnectivityChanged(true) on any BaseActivity2.
     */
    override fun retry() {
        (obj as BaseActivity2).onConnectivityChanged(true)
    }

    override fun onSearchCleared() {
        val activity = obj as SearchAddressActivity
        // The results are cleared first. The header is then added back only when GPS is enabled
        // and the adapter reports no items.
        activity.resultsAdapter.setItems(ArrayList<Any?>())
        if (activity.gpsEnabled && activity.resultsAdapter.items.isEmpty()) {
            activity.resultsAdapter.addHeader(activity.headerItem)
        }
    }

    /**
     * Text changes and submissions forward to the empty query handlers, so neither has any effect.
     */
    override fun onSearchTextChanged(query: String?) = onQueryChanged(query)

    override fun onSearchSubmitted(query: String?) = onQuerySubmitted(query)

    override fun onSuggestionSelected(query: String?) {
        val activity = obj as SearchAddressActivity
        // The loading indicator is shown only if it is not already visible. The geocoder then
        // searches the chosen text with false as its second argument.
        if (activity.binding.loading.visibility != View.VISIBLE) {
            activity.binding.loading.show()
        }
        activity.geocoder.searchPlaces(query, false)
    }

    override fun onSearchDismissed() {}

}
