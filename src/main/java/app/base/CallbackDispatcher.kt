/*
 * Routes callbacks from sheets, lists, inputs and dialogs to one screen chosen at construction.
 * target holds the screen, and kind picks which screen type the when branches cast it to; most
 * methods without a when cast to one fixed type. Handlers mostly copy the user's choice onto the
 * screen's fields. They then reload data, move focus, log analytics, or post a request object on
 * the default EventBus while keeping the same object on the screen. registerClubeLead instead uses
 * target as the lead service and turns its HTTP response into a success or failure result.
 */
package app.base

import app.ui.widgets.VehicleCallback
import app.ui.widgets.BindingAdapter
import adapters.OnItemClickListener
import app.dispatch.AnalyticsTracker
import android.os.Bundle
import android.util.Log
import android.view.View
import api.LeadApi
import br.com.dormerix.zonaazul.activity.CreatePaymentMethodActivity
import br.com.dormerix.zonaazul.activity.EstaparPayScanTicketActivity
import br.com.dormerix.zonaazul.activity.InsurerRequestQuoteActivity
import br.com.dormerix.zonaazul.activity.PaymentMethodsEditActivity
import br.com.dormerix.zonaazul.activity.PixPaymentActivity
import br.com.dormerix.zonaazul.activity.SelectPaymentCardActivity
import br.com.dormerix.zonaazul.activity.VehicleModelValueActivity
import br.com.dormerix.zonaazul.activity.VehicleTaxesDashboardActivity
import br.com.dormerix.zonaazul.activity.booking.BookingAvailabilityActivity
import br.com.dormerix.zonaazul.activity.parking.access.ParkingAccessCheckoutActivity
import br.com.dormerix.zonaazul.model.ClubeLeadRequest
import br.com.dormerix.zonaazul.model.Vehicle
import br.com.dormerix.zonaazul.model.VehicleBody
import br.com.dormerix.zonaazul.model.VehiclePriceBody
import br.com.dormerix.zonaazul.utils.CardBrand
import br.com.jalravo.R
import events.WalletCancelRequest
import app.api.callback.LongValueWrapper
import events.CorporateCancelRequest
import app.api.callback.EntityId
import app.api.callback.UserIdRequest
import app.api.callback.DurationHolder
import app.api.callback.LongIdHolder
import events.OrderCancelRequest
import events.ParkingCancelRequest
import app.api.callback.OrderIdHolder
import app.api.callback.AmountHolder
import app.api.callback.TagIdAmount
import events.ParkingAccessCancelRequest
import events.TaxOrderCancelRequest
import app.api.callback.VehicleBodyHolder
import app.ui.widgets.ItemSelectionCallback
import forms.VehicleDocumentsListener
import app.ui.widgets.CancelCallback
import listeners.ConfirmationListener
import app.ui.widgets.DismissListener
import listeners.ScreenListener
import app.ui.widgets.StringMatcher
import listeners.VehicleChangeListener
import listeners.VehicleIdListener
import results.ApiError
import api.ApiFailure
import results.ApiSuccess
import app.ui.widgets.ItemEventListener
import app.session2.SessionManager2
import java.util.Locale
import app.base.BaseActivity2

/**
 * The type of target depends on kind. Each callback casts target to the type it expects, so a
 * callback used with the wrong kind fails with ClassCastException.
 */
// The R8 merge also held library members (Play services measurement's session start and logger,
// the maps SDK's binder toggles, Firebase messaging's cached token, ProfileInstaller's diagnostics,
// zxing's UPC-A writer, a state awaiter and two more internals, with the targets they create); no
// app code creates those kinds, so they are dropped.
class CallbackDispatcher(@JvmField var target: Any?, @JvmField val kind: Int) :
    VehicleChangeListener, VehicleIdListener, ScreenListener, VehicleDocumentsListener,
    OnItemClickListener, ItemSelectionCallback, StringMatcher,
    ConfirmationListener, ItemEventListener, DismissListener, CancelCallback, VehicleCallback, app.sheet.UploadGalleryRef {

    private fun clearState() {
    }

    /**
     * Suspends while the lead service's createLead runs with a ClubeLeadRequest wrapping input. It
     * returns null rather than a result when target is null.
     */
    suspend fun registerClubeLead(input: String): Any? {
        val service = target as LeadApi?
        val errorParser = com.google.gson.Gson()
        if (service == null) {
            return null
        }
        return try {
            // The call's result is cast to retrofit2.Response, and the status code is read from
            // its raw HTTP response.
            val response = service.createLead(ClubeLeadRequest(input)) as retrofit2.Response<*>
            // Only an exact 200 counts as success, so a 201 or 204 also becomes ApiFailure built
            // from the Gson parser and the response.
            if (response.raw().code == 200) {
                ApiSuccess(null, response.raw().code)
            } else {
                ApiFailure(ApiError(errorParser, response, null))
            }
        } catch (e: Throwable) {
            // Any exception thrown by the call becomes ApiFailure carrying the throwable and no
            // response.
            ApiFailure(ApiError(errorParser, null, e))
        }
    }

    /**
     * Checks the security code (name) against the brand detected from the card number field; input
     * is not used. When the length fits, focus moves to the next input, so typing the last digit
     * advances the form. For example, a card detected as AMEX passes with "1234" and fails with
     * "123".
     */
    override fun matches2(input: String, name: String): Boolean {
        val activity = target as CreatePaymentMethodActivity
        // The brand comes from whatever is typed in the card number field at the moment of the
        // check.
        val card = CardBrand.fromNumber(activity.cardNumberInput.text)
        // American Express uses a four-digit security code, other brands three.
        return if (card == CardBrand.AMEX) {
            val isValid = name.length == 4
            if (isValid) {
                activity.nextInput.requestFocus()
            }
            isValid
        } else {
            val isValid = name.length == 3
            if (isValid) {
                activity.nextInput.requestFocus()
            }
            isValid
        }
    }

    /**
     * Stores the three entered values as renavam (s), owner document (b) and state (c). Note that
     * VehicleBody takes them in the order s, c, b.
     */
    override fun onStrings(s: String, b: String, c: String) {
        val d = target as VehicleFormActivity
        d.showProgress()
        // Falls back to the session's selected vehicle when the screen has none yet.
        if (d.vehicle == null) d.vehicle = SessionManager2.getSelectedVehicle(d)
        d.setLoading(true)
        // Without a vehicle id nothing is sent, and the progress and loading states set above are
        // left as they are.
        if (d.vehicle?.id != null) {
            d.vehicle?.renavam = s
            d.vehicle?.state = c
            d.vehicle?.ownersDocument = b
            val body = VehicleBody(s, c, b)
            // The update event is kept on the screen as well as posted on the default EventBus.
            d.updateVehicleEvent = VehicleBodyHolder(d.vehicle?.id, body)
            org.greenrobot.eventbus.EventBus.getDefault().post(d.updateVehicleEvent)
        }
    }

    /**
     * Kind 3 does nothing. Every other kind treats target as the taxes dashboard and reports its
     * screen name to analytics.
     */
    override fun onReset() {
        when (kind) {
            3 -> {
            }
            else -> {
                val activity: BaseActivity2 = target as VehicleTaxesDashboardActivity
                AnalyticsTracker.getInstance(activity).trackScreen(activity, activity.screenName)
            }
        }
    }

    /**
     * Kinds 3 and 12 each pick their own screen. Any other kind, including unknown values, goes to
     * the booking availability screen.
     */
    override fun onIdSelected(id: Long?) {
        when (kind) {
            3 -> (target as EstaparPayScanTicketActivity).onVehicleIdSelected(id)
            12 -> (target as VehicleTaxesDashboardActivity).onVehicleIdSelected(id)
            else -> (target as BookingAvailabilityActivity).onVehicleIdSelected(id)
        }
    }

    /**
     * Uses the same kind-to-screen routing as onIdSelected.
     */
    override fun onCancel() {
        when (kind) {
            3 -> (target as EstaparPayScanTicketActivity).onSelectionCanceled()
            12 -> (target as VehicleTaxesDashboardActivity).onSelectionCanceled()
            else -> (target as BookingAvailabilityActivity).onSelectionCanceled()
        }
    }

    /** The vehicle sheets (VehicleCallback) hand their choice as a change. */
    override fun onVehicleSelected(vehicle: Vehicle?) = onVehicleChanged(vehicle)

    /**
     * Kind 3 stores the vehicle and shows it through the screen's binding without reloading. Kind
     * 12 stores it and reloads with loadData(true).
     */
    override fun onVehicleChanged(vehicle: Vehicle?) {
        when (kind) {
            3 -> {
                val activity = target as EstaparPayScanTicketActivity
                activity.vehicle = vehicle
                activity.binding.setVehicle(activity.vehicle)
            }
            12 -> {
                val activity = target as VehicleTaxesDashboardActivity
                activity.vehicle = vehicle
                activity.loadData(true)
            }
            else -> {
                // For all other kinds the passed vehicle is not used: the screen takes the
                // session's selected vehicle and reloads.
                val activity = target as BookingAvailabilityActivity
                val selected = SessionManager2.getSelectedVehicle(activity)
                activity.vehicle = selected
                activity.loadData(true)
            }
        }
    }

    /**
     * Only taps on the add button react; other views and the position are ignored. Kind 6 opens
     * card entry on the payment methods edit screen, and any other kind opens it on the card
     * selection screen.
     */
    override fun onItemClick(view: View, adapter: BindingAdapter, position: Int) {
        when (kind) {
            6 -> {
                if (view.id == R.id.add_button) {
                    val activity = target as PaymentMethodsEditActivity
                    activity.openAddCard()
                }
            }
            else -> {
                val activity = target as SelectPaymentCardActivity
                if (view.id == R.id.add_button) {
                    activity.openAddCard()
                    // A missing vehicle is filled from the session and kept on the screen before
                    // its plate is read. If the session has none either, the plate parameter is
                    // null.
                    if (activity.vehicle == null) {
                        activity.vehicle = SessionManager2.getSelectedVehicle(activity)
                    }
                    val vehicle = activity.vehicle
                    val plate = vehicle?.registrationPlate
                    val bundle = Bundle()
                    // The add_card event carries the screen's origin, the plate, and an empty
                    // third parameter.
                    bundle.putString("event_parameter_1", activity.origin)
                    bundle.putString("event_parameter_2", plate)
                    bundle.putString("event_parameter_3", "")
                    AnalyticsTracker.getInstance(activity).logEvent(bundle, "add_card")
                }
            }
        }
    }

    /**
     * The selected item must be a Vehicle, or the cast throws. It becomes both the selected and
     * the current vehicle. The screen switches to tab index 1, and a price body is built from the
     * vehicle's version id and year.
     */
    override fun onItemSelected(view: View, comparable: br.com.dormerix.zonaazul.model.Comparable) {
        val vehicle = comparable as Vehicle
        val activity = target as VehicleModelValueActivity
        activity.selectedVehicle = vehicle
        activity.currentVehicle = vehicle
        activity.selectedTab = 1
        activity.priceBody = VehiclePriceBody(vehicle.versionId, vehicle.year)
        // Called last, so it runs with the new vehicle, tab and price body already set.
        activity.onConnectivityChanged(true)
    }

    /**
     * A "no" answer only logs the "cancelar" click. A "yes" shows progress, logs "sim", and posts
     * exactly one cancel request chosen by category, then returns.
     */
    override fun onConfirm(confirmed: Boolean) {
        val activity = target as PixPaymentActivity
        activity.cancelRequested = true
        val screen = AnalyticsTracker.getString(null, R.string.screen_pix_cancel, activity)
        if (!confirmed) {
            AnalyticsTracker.getInstance(activity).trackEvent(screen, "alerta", "click", "cancelar", activity.origin, false)
            return
        }
        activity.showProgress()
        AnalyticsTracker.getInstance(activity).trackEvent(screen, "alerta", "click", "sim", activity.origin, false)
        // The cancel request sent depends on the category of the order being paid.
        if (activity.order?.category?.let { it.contains("TAG", false) } == true ||
            activity.category?.let { it.contains("TAG", false) } == true
        ) {
            // A category containing "TAG", on either the order or the screen, is matched
            // case-sensitively here before any exact match below. The request carries the order's
            // category and id.
            activity.tagOrderCancelRequest = TagIdAmount(activity.order?.category, activity.order?.id)
            org.greenrobot.eventbus.EventBus.getDefault().post(activity.tagOrderCancelRequest)
            return
        }
        // From here on the checks compare exact values of the order's category only. The one
        // exception is CORPORATE, which also accepts the screen's category.
        if (activity.order?.category == "BALANCE") {
            activity.walletCancelRequest = WalletCancelRequest(activity.order?.id)
            org.greenrobot.eventbus.EventBus.getDefault().post(activity.walletCancelRequest)
            return
        }
        if (activity.order?.category == "CORPORATE" || activity.category == "CORPORATE") {
            // The corporate request uses the order's external reference, falling back to its id
            // when that is null.
            activity.corporateCancelRequest =
                CorporateCancelRequest(activity.order?.externalReference ?: activity.order?.id)
            org.greenrobot.eventbus.EventBus.getDefault().post(activity.corporateCancelRequest)
            return
        }
        val taxCategory = activity.order?.category
        if (taxCategory == "IPVA" || taxCategory == "FINES" || taxCategory == "LICENSING" || taxCategory == "CRLV") {
            // The category becomes a lowercase path segment, with FINES renamed: FINES gives
            // "tickets", IPVA gives "ipva", and CRLV gives "crlv".
            val type = if (activity.order?.category == "FINES") "tickets" else activity.order?.category
            val path = type?.lowercase(Locale.ROOT)
            activity.taxOrderCancelRequest = TaxOrderCancelRequest(path, activity.order?.id)
            org.greenrobot.eventbus.EventBus.getDefault().post(activity.taxOrderCancelRequest)
            return
        }
        if (activity.order?.category == "FINE_APPEAL") {
            activity.fineAppealCancelRequest = EntityId(activity.order?.id)
            org.greenrobot.eventbus.EventBus.getDefault().post(activity.fineAppealCancelRequest)
            return
        }
        if (activity.order?.category == "CHARGEBACK") {
            activity.chargebackCancelRequest = LongValueWrapper(activity.order?.id!!)
            org.greenrobot.eventbus.EventBus.getDefault().post(activity.chargebackCancelRequest)
            return
        }
        if (activity.order?.category == "MICRO_INSURANCE") {
            activity.microInsuranceCancelRequest = DurationHolder(activity.order?.id!!)
            org.greenrobot.eventbus.EventBus.getDefault().post(activity.microInsuranceCancelRequest)
            return
        }
        if (activity.order?.category == "REGULARIZATION") {
            activity.regularizationCancelRequest = AmountHolder(activity.order?.id!!)
            org.greenrobot.eventbus.EventBus.getDefault().post(activity.regularizationCancelRequest)
            return
        }
        if (activity.order?.category == "PARKING") {
            activity.parkingCancelRequest = ParkingCancelRequest(activity.order?.id)
            org.greenrobot.eventbus.EventBus.getDefault().post(activity.parkingCancelRequest)
            return
        }
        if (activity.order?.category == "PREBOOKING") {
            activity.bookingCancelRequest = OrderIdHolder(activity.order?.id)
            org.greenrobot.eventbus.EventBus.getDefault().post(activity.bookingCancelRequest)
            return
        }
        if (activity.order?.category == "UNIVATES") {
            activity.parkingAccessCancelRequest = ParkingAccessCancelRequest(activity.order?.id)
            org.greenrobot.eventbus.EventBus.getDefault().post(activity.parkingAccessCancelRequest)
            return
        }
        if (activity.order?.category == "MONTHLY_PARKING") {
            activity.monthlyParkingCancelRequest = LongIdHolder(activity.order?.id)
            org.greenrobot.eventbus.EventBus.getDefault().post(activity.monthlyParkingCancelRequest)
            return
        }
        if (activity.order?.category == "FUEL") {
            activity.fuelCancelRequest = UserIdRequest(activity.order?.id)
            org.greenrobot.eventbus.EventBus.getDefault().post(activity.fuelCancelRequest)
            return
        }
        // Any other category, including a missing order or category, falls through to the generic
        // order cancel request.
        activity.orderCancelRequest = OrderCancelRequest(activity.order?.id)
        org.greenrobot.eventbus.EventBus.getDefault().post(activity.orderCancelRequest)
    }

    /**
     * Closing the sheet acts like pressing back on the parking access checkout screen.
     */
    override fun onDismiss() {
        (target as ParkingAccessCheckoutActivity).onBackPressedDispatcher.onBackPressed()
    }

    /**
     * Runs on each input change of the quote form; value and focused are not used. Once the zip
     * code input reaches eight characters, focus moves from the primary input to the secondary
     * one.
     */
    override fun onItemSelected(text: String, inputId: Int, value: String, focused: Boolean) {
        val activity = target as InsurerRequestQuoteActivity
        if (inputId == R.id.input_zip_code && text.length == 8) {
            activity.primaryInput.clearFocus()
            activity.secondaryInput.requestFocus()
        }
        // Recomputed on every call, so submit is enabled only while both inputs report valid, and
        // turns off again if either stops being valid.
        val enabled = activity.primaryInput.isValid && activity.secondaryInput.isValid
        activity.binding.submitButton.isEnabled = enabled
    }

    companion object {
        /** The result a sheet or list hands its screen when the user goes ahead; any other value = closed. */
        const val SUCCESS = 1
    }
}
