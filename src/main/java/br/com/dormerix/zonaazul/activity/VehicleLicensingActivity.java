/*
 * Shows the vehicle licensing or CRLV debits for one vehicle and takes the user through paying
 * them. onCreate reads the REFERENCE extra and sets the base-class fields before calling
 * super.onCreate. dispatchRequest then posts a request object on EventBus according to
 * pendingAction and keeps that object in a field. Each @Subscribe handler compares the event's
 * target or request with that field by identity and ignores all others. Results update checkout
 * and taxOrder, rebuild the list through updateTaxes and updateDisclaimer, start fingerprint or
 * challenge authentication, or schedule a DelayedRefresh 2500 ms later.
 */
package br.com.dormerix.zonaazul.activity;

import br.com.dormerix.zonaazul.utils.DialogUtils;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import br.com.dormerix.zonaazul.App;
import br.com.dormerix.zonaazul.model.Message;
import br.com.dormerix.zonaazul.model.MonthlyPayment;
import br.com.dormerix.zonaazul.model.Order;
import br.com.dormerix.zonaazul.model.OrderPaymentRequest;
import br.com.dormerix.zonaazul.model.PaymentFingerprintBody;
import br.com.dormerix.zonaazul.model.TaxDebitOrder;
import br.com.dormerix.zonaazul.model.TaxOrderRequest;
import br.com.dormerix.zonaazul.model.TrustedDeviceSheet;
import br.com.dormerix.zonaazul.model.VehicleDebitRequest;
import br.com.dormerix.zonaazul.model.VehicleDebitStatus;
import br.com.dormerix.zonaazul.model.VehicleTaxes;
import br.com.dormerix.zonaazul.model.VehicleTaxesCheckout;
import br.com.dormerix.zonaazul.model.VehicleTaxesStatusInformation;
import br.com.jalravo.R;

import adapters.ActivationBalanceAdapter;
import adapters.ActivationBalanceHeaderItem;

import java.io.IOException;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import decoration.SpacingItemDecoration;

import app.dispatch.AnalyticsTracker;

import api.ApiClient;

import okhttp3.ResponseBody;

import app.api.callback.PaymentFailureEvent;
import app.api.callback.TaxOrderHolder;
import app.api.callback.TaxDebitOrderDetailEvent;
import app.api.callback.ScheduleFailure;
import app.api.callback.LabelNumberPair;
import app.api.callback.TaxDebitOrderEvent;
import app.api.callback.TicketFailedEvent;
import app.api.callback.DebitEvent;
import app.api.callback.VehicleTaxesEvent;

import retrofit2.Converter;

import app.dispatch.ItemCallback;

import text.TextJoiner;

import texts.RemoteTexts;
import br.com.dormerix.zonaazul.utils.DelayedTasks;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import screens.BaseTaxesActivity;
import screens.DelayedRefresh;
import screens.TaxActionCallback;
import screens.VehicleTaxesAdapter;

/**
 * The list uses VehicleTaxesAdapter, the status header uses VehicleDebitStatus, and checkout,
 * taxOrder, vehicle and pendingAction are shared through the base class.
 */
public class VehicleLicensingActivity extends BaseTaxesActivity {

    public static final int DEFAULT_VALUE = 0;

    /**
     * Last pre-checkout request posted; VehicleTaxesEvent and TicketFailedEvent are handled only
     * when they carry this exact instance.
     */
    public DebitEvent checkoutRequest;
    public boolean paymentInProgress;
    /**
     * Makes the "has-debits" analytics event fire at most once per activity instance, however
     * often updateTaxes runs.
     */
    public boolean hasDebitsTracked;
    public VehicleTaxesAdapter taxesAdapter;
    /**
     * Last FETCH_ORDER request; TaxDebitOrderEvent and ScheduleFailure are matched against it by
     * reference.
     */
    public LabelNumberPair fetchOrderRequest;
    /**
     * Last order-placement request; TaxDebitOrderDetailEvent and PaymentFailureEvent are matched
     * against it by reference.
     */
    public TaxOrderHolder pendingOrderRequest;
    /**
     * "LICENSING" selects the licensing title, screen name and disclaimer; any other non-null
     * value gets the CRLV variants.
     */
    public String reference;
    public Bundle routeNotificationBundle;
    /**
     * Saved from the confirmed payment so it can be sent with trackPurchase once the order detail
     * arrives.
     */
    public String redeemCode;

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        reference = getIntent().getStringExtra("REFERENCE");
        routeNotificationBundle = getIntent().getBundleExtra("routeNotification");

        // Without a reference the screen cannot choose a tax type, so it closes at once.
        // super.onCreate is still called because Android throws if an Activity's onCreate skips
        // it.
        if (reference == null) {

            finish();
            super.onCreate(savedInstanceState);
            applyCloseTransition();

            return;
        }

        // An exact, case-sensitive comparison, so "licensing" in lower case is treated as CRLV.
        boolean isLicensing = reference.equals("LICENSING");

        // Set only when the notification bundle exists and its "byPassTracking" flag is true; a
        // missing bundle gives false.
        bypassTracking = (routeNotificationBundle != null) && routeNotificationBundle.getBoolean("byPassTracking", false);
        logTag = AnalyticsTracker.screenName(isLicensing ? R.string.screen_licensing : R.string.screen_crlv, this, null);

        // For example "LICENSING" becomes "licensing"; this lowercase form goes into every request
        // and analytics event.
        taxType = reference.toLowerCase(Locale.ROOT);
        titleRes = isLicensing ? R.string.vehicle_licensing_title : R.string.vehicle_crlv_title;

        // binding is first touched after this call.
        super.onCreate(savedInstanceState);

        // Clears any pending order from the layout until a checkout reports one.
        binding.setOrder(null);

        // Adapter
        taxesAdapter = new VehicleTaxesAdapter(VehicleLicensingActivity.this, this, R.layout.item_vehicle_taxes, 238, 21);
        taxesAdapter.itemCallback = new ItemCallback(28, this);
        taxesAdapter.actionCallback = new TaxActionCallback(this, 26);

        binding.taxesList.setLayoutManager(new LinearLayoutManager(this));

        // Only the fourth spacing value is non-zero, set to the dp_10 dimension converted to
        // pixels.
        SpacingItemDecoration decoration = new SpacingItemDecoration(
                DEFAULT_VALUE,
                DEFAULT_VALUE,
                DEFAULT_VALUE,
                (int) getResources().getDimension(R.dimen.dp_10), true);
        binding.taxesList.addItemDecoration(decoration);

        binding.taxesList.setAdapter(taxesAdapter);
    }

    /**
     * Picks the remote disclaimer text and adds it as a footer, or refreshes the footer text.
     * isLoading is the flag that the callers take from the event.
     */
    public final void updateDisclaimer(boolean isLoading) {

        String key = reference.equals("LICENSING") ?
                "disclaimer_licensing" : "disclaimer_crlv";

        String disclaimer = RemoteTexts.get(key);

        // Switches to the "payment disabled" text only when a checkout exists, payment is off,
        // nothing is loading and no status information is shown.
        if (checkout != null && !checkout.getPaymentEnabled() && !isLoading && checkout.getStatusInformation() == null) {
            disclaimer = RemoteTexts.get("disclaimer_taxes_payment_disabled");
        }

        String disclaimerText = null;

        // A null or empty remote text leaves the text null and keeps the previous disclaimerItem,
        // if any.
        if (disclaimer != null && !disclaimer.isEmpty()) {
            disclaimerText = TextJoiner
                    .join(disclaimer, " ")
                    .append(getString(R.string.global_learn_more_link))
                    .toString();
            disclaimerItem = new ActivationBalanceHeaderItem(disclaimerText, 1, R.layout.footer_disclaimer, 54);
        }

        int itemCount = (checkout != null && checkout.getItems() != null) ? checkout.getItems().size() : 0;

        // The footer appears only when the checkout has items. It is added once; later calls
        // rewrite the first footer's data.
        if (disclaimerItem != null && itemCount > 0) {
            ActivationBalanceAdapter adapter = taxesAdapter;
            if (adapter.footerItems.isEmpty()) {
                adapter.addFooter(disclaimerItem);
            } else if (disclaimerText != null) {
                ((ActivationBalanceHeaderItem) adapter.footerItems.get(0)).data = disclaimerText;
            }
        }
    }

    /**
     * Retry reloads the pre-checkout with the loading overlay shown.
     */
    @Override
    public final void onRetryCheckout() {

        pendingAction = "PRE_CHECKOUT";
        dispatchRequest(true);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Result code 5 with a notification bundle means the checkout must be reloaded. The order
        // is cleared, the reload runs without the overlay and the message is shown.
        if (resultCode == 5 && data != null && data.getBundleExtra("NOTIFICATION_MESSAGE_BUNDLE") != null) {

            binding.setOrder(null);

            pendingAction = "PRE_CHECKOUT";
            dispatchRequest(false);

            showNotificationMessage(data);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * A new payment method triggers a silent pre-checkout reload; the selected id itself is not
     * used here.
     */
    @Override
    public final void onPaymentMethodChanged(Long selectedPaymentId) {

        pendingAction = "PRE_CHECKOUT";
        dispatchRequest(false);
    }

    @Override
    public final void dispatchRequest(boolean forceReload) {

        // Nothing is posted until an action has been chosen.
        if (pendingAction == null) {
            return;
        }

        if (forceReload) {
            showLoading();
        }

        // PRE_CHECKOUT needs a vehicle; without one nothing is posted, and a loading overlay shown
        // above stays up.
        if (pendingAction.equals("PRE_CHECKOUT") && vehicle != null) {

            VehicleDebitRequest debitRequest = new VehicleDebitRequest(
                    vehicle.getRegistrationPlate(),
                    vehicle.getRenavam(),
                    vehicle.getOwnersDocument(),
                    vehicle.getState());

            String paymentMethod = null;

            // "GOOGLEPAY" is sent only when the Google Pay service has reported an available
            // method; otherwise the method is null.
            if (((App) getApplication()).googlePayService.googlePayIsReadyEvent.hasPaymentMethod) {
                paymentMethod = "GOOGLEPAY";
            }

            // Kept in a field so that only replies to this exact request are processed.
            checkoutRequest = new DebitEvent(taxType, debitRequest, paymentMethod, null, null, null);
            EventBus.getDefault().post(checkoutRequest);
        }
        else if (pendingAction.equals("FETCH_ORDER") && taxOrder != null) {

            // FETCH_ORDER polls the status of the current taxOrder and records a
            // "payment-processing" view.
            fetchOrderRequest = new LabelNumberPair(taxType, taxOrder.getId());
            EventBus.getDefault().post(fetchOrderRequest);

            AnalyticsTracker.getInstance(this).trackEvent(logTag, taxType, "view", "payment-processing", null,false);
        }
    }

    @Override
    public final void onPaymentConfirmed(OrderPaymentRequest paymentRequest, PaymentFingerprintBody fingerprint) {

        // The overlay is shown before validation, so it is already up when validatePayment returns
        // false.
        showLoading();

        if (!validatePayment(paymentRequest.getPaymentMethod(), paymentRequest, fingerprint)) {
            return;
        }

        Long paymentMethodId = paymentRequest.getMethodId();

        // Saved for the purchase analytics in the order-detail handler.
        redeemCode = paymentRequest.getRedeemCode();

        // Combines payment data (method, tokens, wallet fields, 2FA) with the vehicle identity
        // (plate, owner's document, RENAVAM, state), the poll and the current subtotal.
        TaxOrderRequest orderRequest = new TaxOrderRequest();
        orderRequest.setDocument(document);
        orderRequest.setPaymentMethodId(paymentMethodId);
        orderRequest.setRedeemCode(redeemCode);
        orderRequest.setTfa(paymentRequest.getTfa());
        orderRequest.setToken(paymentRequest.getToken());
        orderRequest.setTokenType(paymentRequest.getTokenType());
        orderRequest.setWalletCardProcessor(paymentRequest.getWalletCardProcessor());
        orderRequest.setWalletCardType(paymentRequest.getWalletCardType());
        orderRequest.setWalletAuthorizationAmount(paymentRequest.getWalletAuthorizationAmount());
        orderRequest.setRegistrationPlate(vehicle.getRegistrationPlate());
        orderRequest.setOwnersDocument(vehicle.getOwnersDocument());
        orderRequest.setRegistrationCode(vehicle.getRenavam());
        orderRequest.setState(vehicle.getState());
        orderRequest.setPoll(poll);
        orderRequest.setSubtotal(checkout != null ? checkout.getSubtotal() : null);

        MonthlyPayment monthlyPayment = paymentRequest.getMonthlyPayment();

        // Installment fields are set only when a monthly payment plan was chosen.
        if (monthlyPayment != null) {
            orderRequest.setMonthlyInstallments(monthlyPayment.getInstallments());
            orderRequest.setMonthlyInstallmentValue(monthlyPayment.getInstallmentValue());
        }

        orderRequest.setFingerprint(fingerprint);

        // The request is stored before posting so its reply can be matched.
        orderPlaced = true;
        pendingOrderRequest = new TaxOrderHolder(taxType, orderRequest);
        EventBus.getDefault().post(pendingOrderRequest);
    }

    @Override
    public final void updateTaxes(boolean forceUpdate) {

        // A forced update drops the checkout, so itemCount becomes 0, the adapter is reset and
        // every derived value below is null.
        if (forceUpdate) {
            checkout = null;
        }

        int itemCount = (checkout != null && checkout.getItems() != null) ? checkout.getItems().size() : 0;

        if (vehicle == null || itemCount == 0) {
            taxesAdapter.reset();
        }

        boolean paymentEnabled = checkout != null &&
                Boolean.TRUE.equals(checkout.getPaymentEnabled());

        // taxOrder is always rewritten from the checkout, so it becomes null whenever checkout is
        // null.
        taxOrder = checkout != null && checkout.getOrder() != null ?
                checkout.getOrder() : null;

        Float totalValue = checkout != null ? checkout.getTotal() :
                (taxOrder != null ? taxOrder.getTotal() : null);

        Float subtotalValue = checkout != null ? checkout.getSubtotal() :
                (taxOrder != null ? taxOrder.getSubtotal() : null);

        Float totalDisplay = checkout != null ? checkout.getTotalDisplay() : null;

        Float transactionCost = checkout != null ? checkout.getTransactionCost() : null;

        Float serviceFee = checkout != null ? checkout.getServiceFee() :
                (taxOrder != null ? taxOrder.getServiceFee() : null);

        String pendingLicensingMessage = checkout != null ? checkout.getFooterPaymentText() : null;

        Message successMessage = checkout != null ? checkout.getSuccessMessage() : null;

        // Guarded so that a null Boolean counts as false and is not unboxed.
        boolean hasLicensingPending =
                checkout != null && checkout.getHasPendingLicensing() != null && checkout.getHasPendingLicensing();

        // "CRLV_LICENSING_MISSING" is passed as the extra status only when the checkout flags
        // pending licensing.
        debitStatus = new VehicleDebitStatus(reference, statusVehicle, itemCount, totalValue, subtotalValue, totalDisplay, transactionCost, serviceFee,
                taxOrder, pendingLicensingMessage, paymentEnabled, forceUpdate,
                hasLicensingPending ? "CRLV_LICENSING_MISSING" : null, successMessage);

        showDebitStatus(debitStatus);


        List<VehicleTaxes> taxes = checkout != null ? checkout.getItems() : null;

        taxesAdapter.setItems(taxes);

        // UPDATING ANALYTICS:
        if (!forceUpdate && debitStatus != null && debitStatus.getStatus() != null) {

            // "OK" with at least one item records "has-debits", and only the first time.
            if (debitStatus.getStatus().equals("OK") && taxes != null && taxes.size() > 0) {

                if (!hasDebitsTracked) {
                    AnalyticsTracker.getInstance(this).trackEvent(logTag, taxType, "view", "has-debits", null, false);
                    hasDebitsTracked = true;
                }
            }
            else if (debitStatus.getStatus().equals("SOON") && taxes != null) {

                AnalyticsTracker.getInstance(this).trackEvent(logTag, taxType, "view", taxes.size() > 0 ?
                                "available-soon" : "no-debits", null, false);
            }
        }
    }

    /*** EVENTS ****/

    //Função é chamada quando os débitos são verificados
    @Subscribe
    public void onEvent(VehicleTaxesEvent event) {

        // Replies to older or foreign pre-checkout requests are dropped.
        if (event.target != checkoutRequest) {
            return;
        }

        checkout = event.vehicleTaxesCheckout;
        TaxDebitOrder order = checkout != null ? checkout.getOrder() : null;
        taxOrder = order;

        Date referenceDate = checkout != null && checkout.getReferenceDate() != null ?
                            checkout.getReferenceDate() : null;

        // includeFees from the event is passed as the loading flag here and in updateDisclaimer.
        updateReferenceDate(taxesAdapter, referenceDate, event.includeFees);

        updateDisclaimer(event.includeFees);

        VehicleTaxesStatusInformation statusInformation = checkout != null ? checkout.getStatusInformation() : null;

        binding.setStatusInformation(statusInformation);


        // An order waiting for authentication opens the fingerprint or challenge flow. The handler
        // then returns, so the list is not updated.
        if (taxOrder != null && taxOrder.getStatus().equals("AUTH_FINGERPRINT")) {

            if (!binding.loadingView.isShowing()) {
                showLoading();
            }

            startFingerprintAuthentication(taxOrder.getId(), taxOrder.getCategory());
            return;
        }

        if (taxOrder != null && taxOrder.getStatus().equals("AUTH_CHALLENGE")) {

            if (!binding.loadingView.isShowing()) {
                showLoading();
            }

            startChallengeAuthentication(taxOrder.getId(), taxOrder.getCategory());
            return;
        }

        // With includeFees a refresh with code 1 is queued for 2.5 s later. Otherwise a pending
        // order is shown.
        if (event.includeFees) {

            DelayedTasks.postDelayed(this, new DelayedRefresh(this, 1),
                    2500L, false);

        } else if (order != null &&
                (order.getStatus().equalsIgnoreCase("PAYMENT_PENDING") ||
                        order.getStatus().equalsIgnoreCase("PENDING"))) {

            // Copies the fields needed for a pending payment, such as QR code, payment URL, due
            // date and remaining time, into an Order for the binding.
            pendingOrder = new Order();

            pendingOrder.setId(order.getId());
            pendingOrder.setQrCode(order.getQrCode());
            pendingOrder.setStatus(order.getStatus());
            pendingOrder.setCategory(order.getCategory());
            pendingOrder.setPaymentType(order.getPaymentType());
            pendingOrder.setPaymentMethod(order.getPaymentMethod());
            pendingOrder.setTotal(order.getTotal());
            pendingOrder.setDocumentNumber(order.getDocumentNumber());
            pendingOrder.setPaymentUrl(order.getPaymentUrl());
            pendingOrder.setDueDate(order.getDueDate());
            pendingOrder.setRemainingTime(order.getRemainingTime());

            binding.setOrder(pendingOrder);
        }

        // With an order, a refresh with code 2 is queued as well. With includeFees also true, two
        // delayed refreshes are pending. If there is neither an order nor items, the overlay stays
        // as it was.
        if (taxOrder != null) {

            hideLoading();

            updateTaxes(false);

            DelayedTasks.postDelayed(this, new DelayedRefresh(this, 2),
                    2500L, false);

        } else if (checkout != null && checkout.getItems() != null) {

            updateTaxes(false);
            hideLoading();
        }
    }

    // Deu algum erro ao puchar os débitos
    @Subscribe
    public void onEvent(TicketFailedEvent event) {

        // Only failures of the current pre-checkout request are handled.
        if (event.request != checkoutRequest) {
            return;
        }

        boolean hasPaymentMethods = checkout != null && Boolean.TRUE.equals(checkout.getPaymentEnabled());

        String status = "ERROR";
        String title = event.title;
        String message = event.message;
        String actionLabel = null;

        // Branch order matters. 409 gives RENAVAM_ERROR, 412 OUT_CITY and 417 NO_RENAVAM, even if
        // event.error is also set. Then a network error, then 500 and above gives EXCEPTION;
        // anything else stays ERROR.
        if (event.response != null && event.response.code() == 409) {

            status = "RENAVAM_ERROR";
            AnalyticsTracker.getInstance(this).trackEvent(logTag, taxType, "view", "document-mismatch", null,false);

        } else if (event.response != null && event.response.code() == 412) {

            status = "OUT_CITY";
            AnalyticsTracker.getInstance(this).trackEvent(logTag, taxType, "view", "state-mismatch", null,false);

        }
        else if (event.response != null && event.response.code() == 417) {

            ResponseBody body = event.response.errorBody();

            // Builds a Retrofit converter to read the 417 error body as a TrustedDeviceSheet with
            // title, text and action label.
            Converter converter = ApiClient.Companion.createRetrofit().responseBodyConverter(TrustedDeviceSheet.class, new java.lang.annotation.Annotation[0], null);

            TrustedDeviceSheet sheet = null;

            try {
                // If conversion throws IOException, the event's own title and message are kept;
                // the status is still set to NO_RENAVAM.
                sheet = body != null ? (TrustedDeviceSheet) converter.convert(body) : null;

                title = sheet.getTitle();
                message = sheet.getText();
                actionLabel = sheet.getActionLabel();
            }
            catch (IOException e) {
                e.printStackTrace();
            }

            status = "NO_RENAVAM";
            AnalyticsTracker.getInstance(this).trackEvent(logTag, taxType, "view", "missing-document", null,false);

        }
        else if (event.error != null) {

            // Network errors keep status ERROR and record no analytics event here.
            handleNetworkError(event);

        } else if (event.response != null && event.response.code() >= 500) {

            status = "EXCEPTION";
            AnalyticsTracker.getInstance(this).trackEvent(logTag, taxType, "error", event.message, null,false);

        } else {

            AnalyticsTracker.getInstance(this).trackEvent(logTag, taxType, "error", event.message, null,false);
        }

        // hasPaymentMethods comes from the checkout held before this failure; with no checkout it
        // is false.
        debitStatus = new VehicleDebitStatus(reference, vehicle, status, title, message, actionLabel, event.errorType, hasPaymentMethods);

        showDebitStatus(debitStatus);

        // Clears the list so no stale debits remain beside the error status.
        taxesAdapter.reset();
        taxesAdapter.setItems(null);

        hideLoading();

        taxesAdapter.refresh();
    }

    //Deu certo
    @Subscribe
    public void onEvent(TaxDebitOrderDetailEvent event) {

        // Reply to the order placed in onPaymentConfirmed.
        if (event.target != pendingOrderRequest) {
            return;
        }

        taxOrder = event.taxDebitOrder;

        updateTaxOrder(taxOrder);

        String paymentType = taxOrder.getPaymentType();

        // An empty payment type counts as missing. The method type is used next, and "CREDIT" when
        // that is also absent.
        if (paymentType == null || taxOrder.getPaymentType().isEmpty()) {
            paymentType = null;
        }

        if (paymentType == null) {
            paymentType = taxOrder.getPaymentMethod() != null &&
                    taxOrder.getPaymentMethod().getType() != null ?
                    taxOrder.getPaymentMethod().getType() : "CREDIT";
        }

        String plate = vehicle != null ? vehicle.getRegistrationPlate() : null;
        String monthlyInstallments = taxOrder.getMonthlyInstallments() != null ? taxOrder.getMonthlyInstallments().toString() : null;
        String monthlyInstallmentValue = taxOrder.getMonthlyInstallmentValue() != null ? taxOrder.getMonthlyInstallmentValue().toString() : null;

        // The purchase is recorded before the authentication check, so orders that still need
        // authentication are tracked as well.
        AnalyticsTracker.getInstance(this).trackPurchase(null, taxOrder.getTotal(), taxOrder.getId(), reference, paymentType,
                        plate, monthlyInstallments, monthlyInstallmentValue, redeemCode);


        if (taxOrder != null && taxOrder.getStatus().equals("AUTH_FINGERPRINT")) {

            if (!binding.loadingView.isShowing()) {
                showLoading();
            }

            startFingerprintAuthentication(taxOrder.getId(), taxOrder.getCategory());
            return;
        }

        if (taxOrder != null && taxOrder.getStatus().equals("AUTH_CHALLENGE")) {

            if (!binding.loadingView.isShowing()) {
                showLoading();
            }

            startChallengeAuthentication(taxOrder.getId(), taxOrder.getCategory());
            return;
        }

        // No authentication needed: hide the overlay and queue a refresh with code 3 in 2.5 s.
        hideLoading();

        DelayedTasks.postDelayed(this, new DelayedRefresh(this, 3),
                2500L, false);
    }


    @Subscribe
    public void onEvent(PaymentFailureEvent event) {

        // Only the current order placement's failure is shown; the dialog reports it and
        // requestFailed is set.
        if (event.request != pendingOrderRequest) {
            return;
        }

        hideLoading();

        DialogUtils.show(this, event, 1, logTag);

        requestFailed = true;
    }


    @Subscribe
    public void onEvent(TaxDebitOrderEvent event) {

        // Reply to a FETCH_ORDER poll; the reference date becomes the current time, with
        // event.paid as the flag.
        if (event.target != fetchOrderRequest) {
            return;
        }

        updateReferenceDate(taxesAdapter, new Date(), event.paid);

        TaxDebitOrder order = event.taxDebitOrder;

        updateTaxOrder(order);

        updateDisclaimer(event.paid);

        if (order.getStatus().equals("AUTH_FINGERPRINT")) {

            if (!binding.loadingView.isShowing()) {
                showLoading();
            }

            startFingerprintAuthentication(order.getId(), order.getCategory());
            return;
        }

        if (order.getStatus().equals("AUTH_CHALLENGE")) {

            if (!binding.loadingView.isShowing()) {
                showLoading();
            }

            startChallengeAuthentication(order.getId(), order.getCategory());
            return;
        }

        // The order is past authentication, so a refresh with code 0 is queued in 2.5 s.
        hideLoading();

        DelayedTasks.postDelayed(this, new DelayedRefresh(this, 0),
                2500L, false);
    }

    @Subscribe
    public void onEvent(ScheduleFailure event) {

        // A failed poll hides the overlay, marks the request as failed and passes the event to
        // handleNetworkError.
        if (event.request != fetchOrderRequest) {
            return;
        }

        hideLoading();

        requestFailed = true;

        handleNetworkError(event);
    }
}
