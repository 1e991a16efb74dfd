/*
 * Drives card validation for a pending purchase taken from the productBuyRequest extra.
 * pendingAction selects what onConnectivityChanged posts: "STATUS" sends a PlateNoteRequest and
 * "LOAD" sends a PaymentMethodViewModel. Replies are matched to the stored request objects by
 * reference. handleStatus turns a status into the next step: an order authentication, the
 * security-code screen (424), the value screen (421) or LOAD. A PaymentMethodChanged reply to LOAD
 * returns the updated request with RESULT_OK and closes the screen. The security-code path
 * continues through startFingerprintValidation to a posted FingerprintRequest, whose status reply
 * also goes through handleStatus.
 */
package br.com.dormerix.zonaazul.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;

import androidx.databinding.DataBindingUtil;

import app.ui.widgets.MultiClickListener;

import app.api.callback.CancelFailure;
import events.FingerprintRequest;
import app.api.callback.PaymentMethodChanged;
import app.api.callback.PaymentMethodStatusResultEvent;
import app.api.callback.PaymentMethodViewModel;
import app.api.callback.PaymentStatusEvent;
import app.api.callback.PlateNoteRequest;
import app.api.callback.ReadFailedEvent;
import app.api.callback.PaymentMethodConfirmFailed;

import app.base.ActivityHolder2;
import app.base.BaseActivity2;
import base.ValidatePaymentUiTask;

import databinding.BalanceViewKt;

import app.dispatch.AnalyticsTracker;

import br.com.dormerix.zonaazul.model.Order;
import br.com.dormerix.zonaazul.model.PaymentFingerprint;
import br.com.dormerix.zonaazul.model.PaymentFingerprintBody;
import br.com.dormerix.zonaazul.model.PaymentMethod;
import br.com.dormerix.zonaazul.model.PaymentMethodStatus;
import br.com.dormerix.zonaazul.model.ProductBuyRequest;
import br.com.dormerix.zonaazul.utils.DialogUtils;
import br.com.dormerix.zonaazul.utils.AppUtils;
import br.com.jalravo.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.math.BigDecimal;

import result.ApiResult;

public class ValidatePaymentActivity extends BaseActivity2 {

    public boolean awaitingResult;
    public ProductBuyRequest buyRequest;
    public PaymentMethodViewModel loadRequest;
    public BalanceViewKt binding;
    public PaymentMethodStatus methodStatus;
    /**
     * Holds "STATUS" or "LOAD"; onConnectivityChanged returns at once while it is null.
     */
    public String pendingAction;
    /**
     * Reference token for the status query; its CancelFailure and PaymentStatusEvent replies are
     * matched against it.
     */
    public PlateNoteRequest statusRequest;
    public String securityCode;
    /**
     * Reference token for the fingerprint validation; its status and read-failure replies are
     * matched against it.
     */
    public FingerprintRequest validationRequest;
    /**
     * Set once the server reports REQUESTED and saved in the instance state, so a recreated screen
     * does not post the initial status query again.
     */
    public boolean validated;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_validate_payment);

        int bottomMargin = AppUtils.getNavigationBarHeight(this);
        // 30dp of side padding, and bottom padding equal to the navigation bar height.
        int leftMargin = (int) AppUtils.dpToPx(30f);
        binding.contentLayout.setPadding(leftMargin, 0, leftMargin, bottomMargin);

        logTag = AnalyticsTracker.screenName(null, R.string.screen_card_validation_home, this);

        setSupportActionBar(binding.toolbar.getToolbar());

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        binding.toolbar.setTitle(R.string.payment_card_validation_navigation_title);

        buyRequest = getIntent().getParcelableExtra("productBuyRequest");

        // Without a buy request nothing below can run, so the screen closes before binding or
        // posting anything.
        if (buyRequest == null) {
            finish();
            return;
        }

        binding.setPaymentMethod(buyRequest.getPaymentMethod());
        binding.actionButton.setOnClickListener(new MultiClickListener(this, 11));

        if (savedInstanceState != null) {
            validated = savedInstanceState.getBoolean("validated");
        }

        if (!validated) {
            // onConnectivityChanged(true) acts as the dispatcher for pendingAction, so setting
            // STATUS first makes it post the status query.
            pendingAction = "STATUS";
            onConnectivityChanged(true);
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        outState.putBoolean("validated", validated);
        super.onSaveInstanceState(outState);
    }

    @Override
    public final void showLoading() {
        // Both loading toggles go through runOnUiThread, so they can be called from any thread.
        runOnUiThread(new ValidatePaymentUiTask(this, 0));
    }

    @Override
    public final void hideLoading() {
        runOnUiThread(new ValidatePaymentUiTask(this, 1));
    }

    @Override
    public final void onAuthenticationCompleted(Long methodId) {
        // A finished authentication re-queries the status instead of acting on the id it receives;
        // onOrderCreated does the same with its order.
        pendingAction = "STATUS";
        onConnectivityChanged(true);
    }

    @Override
    public final void onAuthenticationFailed(ApiResult result) {
        hideLoading();
        DialogUtils.showResponseError(this, result, 1, logTag);
    }

    @Override
    public final void onOrderCreated(Order order) {
        pendingAction = "STATUS";
        onConnectivityChanged(true);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {

        // 421 is the value screen started by handleStatus: on RESULT_OK its data is passed up with
        // RESULT_OK, otherwise this screen simply finishes.
        if (requestCode == 421) {
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK, data);
                finish();
                applyExitTransition();
            } else {
                finish();
            }
            return;
        }

        // 424 is the security-code screen; its returned buy request and code are kept whatever the
        // result, but fingerprint validation starts only on RESULT_OK.
        if (requestCode == 424) {
            if (data != null) {
                buyRequest = data.getParcelableExtra("productBuyRequest");
                securityCode = data.getStringExtra("securityCode");
            }

            if (resultCode == RESULT_OK) {

                startFingerprintValidation();
            }
            return;

        } else if (requestCode == 423) {

            if (resultCode == RESULT_OK) {

                // On RESULT_OK the returned buy request is forwarded to
                // CreatePaymentMethodActivity with cardReplaceNeeded set, under request code 301.
                buyRequest = data.getParcelableExtra("productBuyRequest");

                Intent intent = new Intent(this, CreatePaymentMethodActivity.class);

                intent.putExtra("cardReplaceNeeded", true);
                intent.putExtra("product", buyRequest.getProduct());
                intent.putExtra("productOrder", buyRequest.getProductOrder());
                intent.putExtra("productBuyRequest", buyRequest);
                intent.putExtra("TYPE_EXTRA", buyRequest.getPaymentMethod().getType());
                intent.putExtra("paymentType", buyRequest.getPaymentType());
                intent.putExtra("MARKET_PLACE_ITEM_VALUE", buyRequest.getMarketPlaceValue());

                startActivityForResult(intent, 301);

                applyEnterTransition();
                return;
            }

        } else if (requestCode == 301) {

            if (resultCode == RESULT_OK) {

                // A method returned from CreatePaymentMethodActivity is bound before the null
                // check; only a non-null one updates buyRequest and reruns the status query.
                if (data != null) {

                    PaymentMethod method = data.getParcelableExtra("paymentMethod");
                    binding.setPaymentMethod(method);

                    if (method != null) {
                        buyRequest.setPaymentMethod(method);
                        pendingAction = "STATUS";
                        onConnectivityChanged(true);
                    }
                }
                return;
            }
        }

        // Reached by every other request code and by 423 or 301 with a result other than
        // RESULT_OK.
        awaitingResult = true;
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final void onBackPressed() {
        // Returns the launching intent itself as data with RESULT_CANCELED; super.onBackPressed is
        // not called.
        setResult(RESULT_CANCELED, getIntent());
        finish();
        applyExitTransition();
    }

    @Override
    public final void onFingerprintReady(Bundle extras, PaymentFingerprintBody fingerprintBody) {

        // methodId falls back to -1 when absent. With a null body every SDK field is sent as null,
        // which is what startFingerprintValidation produces for a method without fingerprint data.
        Long methodId = extras.getLong("methodId", -1L);
        securityCode = extras.getString("securityCode");

        String data = fingerprintBody != null ? fingerprintBody.getDeviceData() : null;
        String id = fingerprintBody != null ? fingerprintBody.getSDKTransactionID() : null;
        String appId = fingerprintBody != null ? fingerprintBody.getSDKAppID() : null;
        String number = fingerprintBody != null ? fingerprintBody.getSDKReferenceNumber() : null;
        String key = fingerprintBody != null ? fingerprintBody.getSDKEphemeralPublicKey() : null;
        String version = fingerprintBody != null ? fingerprintBody.getMessageVersion() : null;

        validationRequest = new FingerprintRequest(methodId, securityCode,
                data, id, appId, number, key, version);
        EventBus.getDefault().post(validationRequest);

        AnalyticsTracker.getInstance(this).trackEvent(logTag, "card-validation", "click", "start",
                null, false);
    }

    @Subscribe
    public void onEvent(CancelFailure event) {

        if (event.request == statusRequest) {

            hideLoading();
            handleNetworkError(event);
        }
    }

    @Subscribe
    public void onEvent(PaymentMethodStatusResultEvent event) {

        // A status from the fingerprint validation goes through the same handleStatus branching as
        // the plain status query.
        if (event.request == validationRequest) {

            methodStatus = event.status;
            handleStatus();
        }
    }

    @Subscribe
    public void onEvent(PaymentMethodChanged event) {

        if (event.request == loadRequest) {

            // The loaded method is marked as not needing verification and stored back into the
            // launching intent's buy request. That intent is returned with RESULT_OK, ending the
            // flow.
            PaymentMethod method = event.paymentMethod;
            method.setRequiresVerification(false);

            buyRequest.setPaymentMethod(method);

            getIntent().putExtra("productBuyRequest", buyRequest);

            setResult(RESULT_OK, getIntent());
            finish();
        }
    }

    @Subscribe
    public void onEvent(PaymentMethodConfirmFailed event) {

        if (event.request == loadRequest) {
            awaitingResult = true;
            hideLoading();
            handleNetworkError(event);
        }
    }

    @Subscribe
    public void onEvent(PaymentStatusEvent event) {

        if (event.request == statusRequest) {

            hideLoading();

            methodStatus = event.paymentStatus;
            handleStatus();

            awaitingResult = true;
        }
    }

    @Subscribe
    public void onEvent(ReadFailedEvent event) {

        if (event.request == validationRequest) {

            hideLoading();
            awaitingResult = true;
            DialogUtils.showResponseError(this, event, 1, logTag);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        AnalyticsTracker.getInstance(this).trackScreen(this, logTag);
    }

    /**
     * Order authentication steps come first: an order in AUTH_FINGERPRINT or AUTH_CHALLENGE starts
     * that authentication and returns. Otherwise REQUESTED opens the security-code screen (424) or
     * the value screen (421, with the request date), and VERIFIED or AUTHENTICATED switch to LOAD.
     * Any other status only sets awaitingResult.
     */
    public final void handleStatus() {

        String status = methodStatus.getStatus();
        Order order = methodStatus.getOrder();

        if (order != null && order.getStatus() != null) {

            if (order.getStatus().equals("AUTH_FINGERPRINT")) {

                startFingerprintAuthentication(order.getId(), order.getCategory());
                return;

            } else if (order.getStatus().equals("AUTH_CHALLENGE")) {

                startChallengeAuthentication(order.getId(), order.getCategory());
                return;
            }
        }

        if (status.equals("REQUESTED")) {

            hideLoading();

            validated = true;

            Intent intent;
            awaitingResult = true;
            // The server decides which input comes next: a security code, which leads to
            // fingerprint validation, or the charged amount.
            if (methodStatus.getSecurityCodeRequired()) {

                intent = new Intent(this, ValidatePaymentSecurityCodeActivity.class);
                intent.putExtra("productBuyRequest", buyRequest);
                startActivityForResult(intent, 424);

            } else {

                intent = new Intent(this, ValidatePaymentValueActivity.class);
                intent.putExtra("productBuyRequest", buyRequest);
                intent.putExtra("referenceDate", methodStatus.getRequestedAt());

                startActivityForResult(intent, 421);
            }

            applyEnterTransition();

        } else if (status.equals("VERIFIED") || status.equals("AUTHENTICATED")) {

            // LOAD makes onConnectivityChanged post a PaymentMethodViewModel; its
            // PaymentMethodChanged reply finishes the screen.
            pendingAction = "LOAD";

            AnalyticsTracker.getInstance(this).logEvent("submit_card_authentication_success");

            onConnectivityChanged(true);

        } else {
            awaitingResult = true;
        }
    }

    @Override
    public final void onConnectivityChanged(boolean reload) {

        if (pendingAction == null) {
            return;
        }

        showLoading();

        if (pendingAction.equals("LOAD")) {

            Long product = null;
            Long method = null;
            String type = null;
            Float totalValue = null;
            Float fee = null;

            BigDecimal units = null;

            if (buyRequest != null) {

                units = buyRequest.getUnits();

                if (buyRequest.getPaymentMethod() != null) {
                    method = buyRequest.getPaymentMethod().getId();
                }

                if (buyRequest.getProduct() != null) {
                    product = buyRequest.getProduct().getId();
                }

                // LOAD mapping: TAG_MANUAL becomes TAG and MICRO_INSURANCE_ACTIVATION becomes
                // MICRO_INSURANCE; every other type, including TAG_REQUEST and ORDER, is sent
                // unchanged.
                if (buyRequest.getPaymentType() != null) {
                    if (buyRequest.getPaymentType().equals("TAG_MANUAL")) {
                        type = "TAG";
                    } else if (buyRequest.getPaymentType().equals("MICRO_INSURANCE_ACTIVATION")) {
                        type = "MICRO_INSURANCE";
                    } else {
                        type = buyRequest.getPaymentType();
                    }

                }

                // The subtotal takes precedence over the product order total; with neither,
                // totalValue stays null.
                if (buyRequest.getSubtotal() != null) {
                    totalValue = buyRequest.getSubtotal();
                } else if (buyRequest.getProductOrder() != null) {
                    totalValue = buyRequest.getProductOrder().total;
                }

                if (buyRequest.getServiceFee() != null) {
                    fee = buyRequest.getServiceFee();
                }

            }


            // Every value missing from buyRequest is passed as null.
            loadRequest = new PaymentMethodViewModel(method, product, type, totalValue, units, fee);

            EventBus.getDefault().post(loadRequest);

        } else if (pendingAction.equals("STATUS")) {

            if (buyRequest != null) {

                String productType = buyRequest.getPaymentType();
                Long method = null;

                if (buyRequest.getPaymentMethod() != null) {
                    method = buyRequest.getPaymentMethod().getId();
                }

                // STATUS mapping: TAG_MANUAL and TAG_REQUEST become TAG,
                // MICRO_INSURANCE_ACTIVATION becomes MICRO_INSURANCE and ORDER becomes CAD; other
                // types and null pass through.
                if (productType != null) {

                    switch (productType) {
                        case "TAG_MANUAL":
                        case "TAG_REQUEST": {
                            productType = "TAG";
                            break;
                        }
                        case "MICRO_INSURANCE_ACTIVATION": {
                            productType = "MICRO_INSURANCE";
                            break;
                        }
                        case "ORDER": {
                            productType = "CAD";
                            break;
                        }
                    }
                }

                statusRequest = new PlateNoteRequest(method, productType);
                EventBus.getDefault().post(statusRequest);
            }
        }
    }

    /**
     * Packs the method id, the security code and the validate-payment flag into extras. A method
     * with fingerprint data hands that data and the extras to ActivityHolder2 on AsyncTask's
     * executor. Otherwise onFingerprintReady runs at once with no body.
     */
    public final void startFingerprintValidation() {

        showLoading();

        PaymentMethod method = buyRequest.getPaymentMethod();
        Long methodId = null;

        if (method != null) {

            methodId = method.getId();
        }

        PaymentFingerprint fingerprintData = method != null ?
                method.getFingerprintData() : null;

        Bundle extras = new Bundle();
        extras.putLong("methodId", methodId);
        extras.putString("securityCode", securityCode);
        extras.putBoolean("FINGERPRINT_VALIDATE_PAYMENT_METHOD", true);

        if (fingerprintData != null) {

            AsyncTask.execute(new ActivityHolder2(this, fingerprintData, extras));

        } else {

            onFingerprintReady(extras, null);
        }
    }
}
