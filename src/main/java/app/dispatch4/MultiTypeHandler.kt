package app.dispatch4

import android.app.Activity
import app.api.callback.ActivationEvent
import app.base.CallbackRouter
import app.sheet.DismissCallback
import app.sheet.PromotionEventListener
import app.sheet.RegularizeWarningListener
import app.api.callback.VehicleBodyHolder
import app.ui.widgets.TripleStringCallback
import android.net.Uri
import android.view.View
import adapters.FormInputListener
import app.api.callback.BrandSearchEvent
import app.api.callback.PaymentMethodHolder
import app.ui.widgets.SearchCallbacks
import br.com.dormerix.zonaazul.activity.VehicleSearchBrandActivity
import br.com.dormerix.zonaazul.model.PaymentMethod
import br.com.dormerix.zonaazul.activity.ProductListActivity
import br.com.dormerix.zonaazul.activity.VehicleTaxesDashboardActivity
import br.com.dormerix.zonaazul.model.VehicleBody
import br.com.dormerix.zonaazul.utils.DeepLinkRouter
import org.greenrobot.eventbus.EventBus
import app.ui.widgets.DismissListener
import app.ui.widgets.StringMatcher
import app.ui.widgets.VehicleCallback
import app.ui.widgets.VehicleSelectListener
import br.com.dormerix.zonaazul.activity.ActivationDetailActivity
import br.com.dormerix.zonaazul.activity.EstaparPayTicketReceiptActivity
import br.com.dormerix.zonaazul.activity.MicroInsuranceActivity
import br.com.dormerix.zonaazul.activity.TrafficRestrictionActivity
import br.com.dormerix.zonaazul.activity.booking.BookingDashboardActivity
import br.com.dormerix.zonaazul.model.Vehicle
import br.com.dormerix.zonaazul.utils.DialogUtils

/**
 * Shared implementation of several screens' listener interfaces; [kind] selects which behaviour
 * runs and [target] is the screen it acts on. The three-argument form also keeps the [event] the
 * listener was set up for.
 *
 * Kinds: 5 CreatePaymentMethod document validator (CPF or CNPJ), 6 EstaparPayTicketReceipt feedback
 * sheet dismissed, 7 MainActivity regularize warning (MainActivityClickListener reads target),
 * 8 MicroInsurance success banner dismissed, 9 PaymentMethodsEdit card delete button, 10 ProductList promotion link, 12 TrafficRestriction
 * vehicle sheet, 14 VehicleSearchBrand search field, 15 VehicleTaxesDashboard vehicle data sheet, 16 BookingDashboard vehicle sheet, or (three-argument form) ActivationDetail extension banner
 * dismissed.
 */
class MultiTypeHandler(@JvmField val target: Any?, @JvmField val kind: Int) :
    StringMatcher, VehicleCallback, VehicleSelectListener, DismissListener, DismissCallback,
    RegularizeWarningListener, PromotionEventListener, TripleStringCallback, SearchCallbacks, FormInputListener, app.sheet.TokenHolder {

    @JvmField
    var event: Any? = null

    constructor(kind: Int, event: Any?, target: Any?) : this(target, kind) {
        this.event = event
    }

    /** Kind 5: the card holder's document is valid as a CPF or a CNPJ (the raw digits). */
    /** Kind 2: BankSlipActivity's address sheet saved the billing address: the bank slip is requested. */
    override fun requestBoleto() {
        if (kind == 2) (target as br.com.dormerix.zonaazul.activity.BankSlipActivity).requestBoleto()
    }

    override fun matches2(promoCode: String?, value: String?): Boolean =
        promoCode != null && (DialogUtils.isValidCpf(promoCode) || DialogUtils.isValidCnpj(promoCode))

    /** Kind 12: the vehicle picked in the sheet becomes the screen's vehicle. */
    override fun onVehicleSelected(vehicle: Vehicle?) {
        val activity = target as TrafficRestrictionActivity
        activity.selectedVehicle = vehicle
        activity.refreshVehicleUi()
        activity.vehicleSheet.hide()
    }

    override fun onIdSelected(id: Long?) {
        when (target) {
            is TrafficRestrictionActivity -> target.vehicleSheet.hide()
            else -> (target as BookingDashboardActivity).bookingListView?.hide()
        }
    }

    override fun onCancel() {
        when (target) {
            is TrafficRestrictionActivity -> target.vehicleSheet.hide()
            else -> (target as BookingDashboardActivity).bookingListView?.hide()
        }
    }

    /** Kind 12: the sheet was reset, so no vehicle stays selected. */
    override fun onReset() {
        val activity = target as TrafficRestrictionActivity
        activity.selectedVehicle = null
        activity.refreshVehicleUi()
    }

    override fun onDismiss() {
        if (event is ActivationEvent) {
            // ActivationDetail: the extension's confirmation leads on as the activation's does.
            CallbackRouter(target as ActivationDetailActivity, 1).onDismiss()
            return
        }
        // Kind 8: the payment went through; the screen closes with its result.
        val activity = target as MicroInsuranceActivity
        activity.setResult(Activity.RESULT_OK)
        activity.finish()
    }

    /** Kind 6: the receipt's feedback sheet closes. */
    override fun dismiss() {
        (target as EstaparPayTicketReceiptActivity).feedbackPopup?.hide()
    }

    /** Kind 10: the promotion's link is routed like any deep link. */
    override fun onEvent(url: String) {
        val activity = target as ProductListActivity
        DeepLinkRouter.routeDeepLink(activity, Uri.parse(url), false, activity.currentUser != null, false)
    }

    /** Kind 15: the vehicle's renavam, owner's document and state are saved; VehicleEvent reloads the debts. */
    override fun onStrings(s1: String?, s2: String?, s3: String?) {
        val activity = target as VehicleTaxesDashboardActivity
        activity.binding!!.loadingView.show()
        activity.vehicleQuery = VehicleBodyHolder(activity.vehicle?.id, VehicleBody(s1, s3, s2))
        EventBus.getDefault().post(activity.vehicleQuery)
    }

    /** Kind 14: the settled search text asks for the brands that match it. */
    override fun onSuggestionSelected(suggestion: String?) {
        val activity = target as VehicleSearchBrandActivity
        activity.binding.loadingView.show()
        activity.brandRequest = BrandSearchEvent(suggestion)
        EventBus.getDefault().post(activity.brandRequest)
    }

    /** Kind 9: a card's delete button asks the API to remove that card; PaymentMethodEvent answers. */
    override fun onItemClick(view: View?, item: Any?, position: Int) {
        EventBus.getDefault().post(PaymentMethodHolder().apply { paymentMethod = item as PaymentMethod })
    }
}
