/*
 * Adapts one screen's UI events to the many callback interfaces this class implements: each
 * callback casts `target` to the activity it expects and calls into that activity's fields and
 * methods. Callbacks shared by several screens branch on `kind`. Search callbacks go to
 * DealershipsBrandActivity for 9, TrafficRestrictionSearchActivity for 16 and
 * VehicleSearchModelActivity for any other kind. Selection, cancel and vehicle callbacks go to
 * ProfileDataRequirementActivity for 14 and BookingFeatureActivity otherwise. The remaining
 * callbacks each assume one fixed activity, so the pair passed to the constructor must match the
 * callbacks the instance is registered for, or the cast throws ClassCastException.
 */
package app.dispatch3

import android.content.Intent
import android.net.Uri
import android.os.Parcelable
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.InputMethodManager

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import app.ui.widgets.DismissCallback
import app.ui.widgets.ItemSelectionCallback
import app.ui.widgets.SearchCallbacks
import app.ui.widgets.VehicleCallback
import app.ui.widgets.VehicleSelectListener
import app.ui.widgets.DismissListener

import app.sheet.AddressSearchListener
import app.sheet.EmptyMarker
import app.sheet.PromotionEventListener
import app.sheet.ToggleCallback

import adapters.FormInputListener

import app.media.MediaServices

import org.greenrobot.eventbus.EventBus
import app.api.callback.BooleanEvent
import app.api.callback.ProductEvent

import app.base.ActivationActivity2
import app.base.DelayedClickRunnable

import app.session2.SessionManager2
import ui.ComposeSpacers

import java.util.Locale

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
 * `target` is the activity that receives every forwarded call and `kind` picks the branch in the
 * shared callbacks; both are fixed at construction, so one instance serves exactly one screen.
 */
class ActionDispatcher
(@JvmField val target: Any, @JvmField val kind: Int) : PromotionEventListener, EmptyMarker, DismissCallback, ItemSelectionCallback, SearchCallbacks, DismissListener, ToggleCallback, SwipeRefreshLayout.OnRefreshListener, VehicleCallback, FormInputListener, AddressSearchListener, VehicleSelectListener {

    // Dropped kinds (library copies that no app code creates): AppCompat's action-bar drawer delegate over
    // AppCompatDelegateImpl, a lattice crypto NTT (kind 3), package-prefix set (23), Firebase Messaging's
    // store (21), context helpers (20), Glide's asset/uri loaders (25, 26), media3's request offset,
    // ListenableFuture transform and the Play services task continuation.

    private fun ignoreText(text: String?) {}
    private fun ignoreHint(text: String?) {}
    private fun ignoreInput(text: String?) {}
    private fun ignoreLabel(text: String?) {}
    private fun ignoreEvent() {}
    private fun ignoreValue(text: String?) {}

    // Clears the current results by passing null to the screen's filter or adapter. The dealership
    // and vehicle-model screens also return focus to the search field and open the keyboard so the
    // user can type again; kind 16 only clears its adapter.
    override fun onSearchCleared() {
        when (kind) {
            9 -> {
                val dealershipsBrandActivity = target as DealershipsBrandActivity
                dealershipsBrandActivity.filterAutomakers(null)
                // Focus is requested only when the search widget does not already hold it, but
                // `showKeyboard` runs in both cases.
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

    // Reacts to new search text: dealerships filter locally, traffic restrictions schedule a
    // location search, and vehicle models filter or clear depending on how much text there is.
    override fun onSuggestionSelected(text: String?) {
        when (kind) {
            9 -> {
                val dealershipsBrandActivity = target as DealershipsBrandActivity
                dealershipsBrandActivity.filterAutomakers(text)
            }
            16 -> {
                val trafficRestrictionSearchActivity = target as TrafficRestrictionSearchActivity
                // The placeholder is shown only before any results exist, while the results
                // container is made visible every time so the scheduled search has somewhere to
                // appear.
                if (!trafficRestrictionSearchActivity.hasResults) {
                    trafficRestrictionSearchActivity.binding.placeholder.show()
                }
                trafficRestrictionSearchActivity.binding.resultsContainer.setVisibility(View.VISIBLE)
                trafficRestrictionSearchActivity.locationClient.scheduleSearch(text, true)
            }
            else -> {
                val vehicleSearchModelActivity = target as VehicleSearchModelActivity
                // Filtering runs once results exist or the text reaches 2 characters. For example,
                // "a" on an empty screen clears and hides the list, while "ab" calls
                // `filterModels`. If `hasResults` is false, `text` must be non-null or `!!`
                // throws.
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

    // Only kind 16 reacts, by making its results container visible; every other kind ignores text
    // changes.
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

    override fun onSearchSubmitted(text: String?) {
        when (kind) {
        }
    }

    // Clears focus first and then hides the soft keyboard through the input-method service, using
    // the root view's window token; kind 16 does nothing.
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

    // Empty or null text skips the removal attempt, so it counts as a failure and shows the error
    // banner. A null image URI passes an empty path to `AppUtils.removePdfPassword`.
    fun checkPasswordAndProceed(text: String?) {
        val pdfRendererActivity = target as PDFRendererActivity
        var success = false
        if (!(text == null || text.length <= 0)) {
            success = AppUtils.removePdfPassword(pdfRendererActivity.imageUri?.path ?: "", text)
        }
        if (success) {
            // On success, the screen's DelayedClickRunnable with code 1 is posted 300 ms later,
            // and the early return skips the error banner.
            DelayedTasks.postDelayed(pdfRendererActivity, DelayedClickRunnable(pdfRendererActivity, 1), 300L, false)
            return
        }
        MediaServices.createBanner(pdfRendererActivity, null).showError(100L, pdfRendererActivity.getString(R.string.global_form_password_error_message))
    }

    // True starts the payment-method picker for an activation, passing a credit/Google Pay item,
    // and expects a result under request code 301. False resolves the option at
    // `binding.optionIndex` and requests activation with it directly.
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
        var findZoneExtend = AppUtils.findZoneExtend(activationActivity2.selectedZoneType, activationActivity2.activationOptions, activationActivity2.binding.optionIndex)
        if (findZoneExtend == null) {
            // When `AppUtils.findZoneExtend` finds nothing, the raw option at the same index is
            // used instead; it stays null only when there are no activation options.
            findZoneExtend = if (activationActivity2.activationOptions != null) activationActivity2.activationOptions!!.options?.get(activationActivity2.binding.optionIndex) else null
        }
        activationActivity2.selectedExtend = findZoneExtend
        // The resolved extend is stored before the request, and its preferred payment method is
        // passed along, or null when no extend was found.
        activationActivity2.requestActivation(findZoneExtend, if (findZoneExtend != null) findZoneExtend.preferredPaymentMethod else null)
    }

    // Kind 14 forwards the chosen id to ProfileDataRequirementActivity, and any other kind to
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

    // For kind 14, the vehicle is stored, bound to the layout and then the form is refreshed with
    // `true`, in that order, so the refresh sees the new vehicle.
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
                bookingFeatureActivity.selectedVehicle = selectedVehicle
            }
        }
    }

    // A fresh `BooleanEvent(false)` replaces `selectedId` and that same object is posted, so the
    // activity keeps a reference to exactly the event it sent.
    override fun onRefresh() {
        val paymentMethodsEditActivity = target as PaymentMethodsEditActivity
        paymentMethodsEditActivity.selectedId = BooleanEvent(false)
        EventBus.getDefault().post(paymentMethodsEditActivity.selectedId)
    }

    // Shows the loading view and posts a debit request built from the vehicle's plate, Renavam,
    // owner document and state plus the captured document image. With no vehicle, all four fields
    // are null.
    fun submitCrlvRequest() {
        val vehicleCRLVActivity = target as VehicleCRLVActivity
        vehicleCRLVActivity.binding.loadingView.show()
        val vehicle = vehicleCRLVActivity.vehicle
        val vehicleDebitRequest = VehicleDebitRequest(vehicle?.getRegistrationPlate(), vehicle?.getRenavam(), vehicle?.getOwnersDocument(), vehicle?.getState())
        vehicleDebitRequest.image = vehicleCRLVActivity.documentImage
        // The wrapping ProductEvent is kept on the activity before posting, so the activity holds
        // the exact event instance that was sent.
        vehicleCRLVActivity.debitRequestEvent = ProductEvent(vehicleDebitRequest)
        EventBus.getDefault().post(vehicleCRLVActivity.debitRequestEvent)
    }

    // Hides the loading view shown by `submitCrlvRequest` and shows the generic error dialog.
    fun onError(throwable: Throwable) {
        val vehicleCRLVActivity = target as VehicleCRLVActivity
        vehicleCRLVActivity.binding.loadingView.hide()
        DialogUtils.showGenericError(vehicleCRLVActivity, null)
    }

    // Acts only on `true` and only when the activation's micro-insurance ticket has help data.
    // WHATSAPP help opens the WhatsApp landing screen; other help opens the phone screen or the
    // help URL. Both screens start with request code 0.
    override fun onToggle2(value: Boolean) {
        val activationDetailActivity = target as ActivationDetailActivity
        if (value) {
            val completeActivation = activationDetailActivity.activation
            val microInsurance = completeActivation?.microInsurance
            val help = microInsurance?.ticket?.help
            if (help != null) {
                if (help.type == null || help.type != "WHATSAPP") {
                    val needsPhoneNumber = help.needsPhoneNumber
                    // A null `needsPhoneNumber` is treated as false, which leads to opening
                    // `help.url`.
                    if (needsPhoneNumber != null && needsPhoneNumber) {
                        val intent = Intent(activationDetailActivity, MicroInsurancePhoneActivity::class.java)
                        intent.putExtra("microInsurance", microInsurance)
                        activationDetailActivity.startActivityForResult(intent, 0)
                        return
                    }
                    activationDetailActivity.openLink(null, help.url, activationDetailActivity.screenName, null, false)
                    return
                }
                val intent = Intent(activationDetailActivity, WhatsAppLandingActivity::class.java)
                intent.putExtra("microInsurance", microInsurance)
                activationDetailActivity.startActivityForResult(intent, 0)
            }
        }
    }

    // Forwards the vehicle, typeform response, fine appeal item and order to the resume screen,
    // then finishes this screen so Back does not return to it.
    override fun onDismiss() {
        val fineAppealDocumentActivity = target as FineAppealDocumentActivity
        val intent = Intent(fineAppealDocumentActivity, FineAppealResumeActivity::class.java)
        intent.putExtra("VEHICLE_EXTRA", fineAppealDocumentActivity.selectedVehicle)
        intent.putExtra("typeform_response", fineAppealDocumentActivity.typeformResponse)
        intent.putExtra("fineAppealItem", fineAppealDocumentActivity.fineAppealItem)
        intent.putExtra("order", fineAppealDocumentActivity.order)
        fineAppealDocumentActivity.startActivity(intent)
        fineAppealDocumentActivity.finish()
    }

    // `index` is the id of the edited input view. Most fields store the `id` argument, while the
    // expiry field parses `itemId`. `validateForm(false)` runs after every call, including ids
    // matched by no branch.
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
                    // Only a two-part "MM/YY" value is expanded: "12/25" becomes "12/2025". "1225"
                    // or "12/" leaves one part, so the expiry is set to null, as it is for empty
                    // input.
                    if (parts.size == 2) {
                        Locale.getDefault()
                        expire = parts[0] + "/20" + parts[1]
                    }
                }
                paymentInfo.setExpire(expire)
            }
        }
        createPaymentMethodActivity.validateForm(false)
    }

    // `item` must be a PaymentType, or the cast throws, and it is handed to the picker to open.
    override fun onItemClick(view: View?, item: Any?, position: Int) {
        val paymentType = item as PaymentType
        val selectPaymentMethodActivity = target as SelectPaymentMethodActivity
        selectPaymentMethodActivity.openPaymentMethod(paymentType)
    }

    override fun onReset() {
    }

    // The text is parsed as a URI and opened for the activation screen through the object returned
    // by `ComposeSpacers.customTabs()`.
    override fun onEvent(text: String) {
        ComposeSpacers.customTabs().openUrl(target as ActivationActivity2, Uri.parse(text))
    }

}
