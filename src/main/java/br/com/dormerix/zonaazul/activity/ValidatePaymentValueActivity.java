/*
 * Collects the amount charged to the user's card and submits it for validation. onCreate shows the
 * referenceDate extra and the payment method, and onConnectivityChanged turns the typed amount
 * into a PaymentMethodRequest posted on the EventBus. Replies are matched to paymentRequest by
 * reference. A success shows a confirmation banner and schedules a DeferredTask after 1.5 seconds.
 * An HTTP 417 failure shows the server error dialog, and any other failure takes the shared
 * network error path.
 */
package br.com.dormerix.zonaazul.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.core.view.ViewCompat;
import androidx.databinding.DataBindingUtil;

import app.api.callback.LoadFailure;
import app.api.callback.PaymentMethodResultEvent;
import app.api.callback.PaymentMethodRequest;

import base.ActivityCallback;
import app.base.BaseActivity2;

import app.core.SessionManager3;

import app.databinding.PaymentCardBaseBinding;

import app.dispatch.AnalyticsTracker;

import app.media.MediaServices;

import tasks.DeferredTask;

import br.com.dormerix.zonaazul.model.PaymentMethod;
import br.com.dormerix.zonaazul.model.ProductBuyRequest;
import br.com.dormerix.zonaazul.utils.DialogUtils;
import br.com.dormerix.zonaazul.utils.DelayedTasks;
import br.com.dormerix.zonaazul.utils.DateUtils;
import br.com.dormerix.zonaazul.view.MoneyView;
import br.com.jalravo.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import io.intercom.android.sdk.activities.ActivityClickListener;

import java.math.BigDecimal;

public class ValidatePaymentValueActivity extends BaseActivity2 {
    public PaymentCardBaseBinding binding;
    /**
     * Identity token of the last submitted amount; only events carrying this same object are
     * handled.
     */
    public PaymentMethodRequest paymentRequest;
    public ProductBuyRequest buyRequest;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding  = DataBindingUtil.setContentView(this, R.layout.activity_validate_payment_value);

        logTag = AnalyticsTracker.screenName(null, R.string.screen_card_validation_type_value, this);

        setSupportActionBar(binding.toolbar.getToolbar());

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        binding.toolbar.setTitle(R.string.payment_card_validation_navigation_title);

        buyRequest = getIntent().getParcelableExtra("productBuyRequest");

        if (buyRequest == null) {
            finish();
            return;
        }

        String date = getIntent().getStringExtra("referenceDate");
        String color = SessionManager3.isDarkMode(this) ? "#FFFFFF" : "#000000";
        // The formatted date is wrapped in a font tag, white in dark mode and black otherwise, and
        // inserted into the description string as HTML.
        String boldDate = "<font color=\"" + color + "\">"
                + DateUtils.formatDate(date, "dd/MM/yyyy") + "</font>";

        Object[] arguments = { boldDate };

        binding.descriptionText.setText(Html.fromHtml(getString(
                R.string.payment_card_validation_charged_amount_text, arguments)));

        binding.setPaymentMethod(buyRequest != null ? buyRequest.getPaymentMethod() : null);

        binding.confirmButton.setOnClickListener(new ActivityClickListener(this, 21));
        ViewCompat.setOnApplyWindowInsetsListener(binding.contentLayout, new ActivityCallback(this));
    }

    @Override
    public final void onConnectivityChanged(boolean connected) {

        // Submitting needs the product order, for its type and total, and a payment method;
        // without them the call does nothing.
        if (buyRequest == null || buyRequest.getProductOrder() == null || buyRequest.getPaymentMethod() == null) {
            return;
        }

        // Sent as 1 only for INSURANCE orders and as null, not 0, for all others.
        Integer isInsurance = "INSURANCE".equals(buyRequest.getProductOrder().type) ? 1 : null;

        // Both separators are stripped and the digits read as cents: "12,34" gives 1234 and then
        // 12.34, and "1.234,56" gives 123456 and then 1234.56.
        String amount = binding.moneyView.getText().replace(",", "").replace(".", "");

        // An empty field shows the form error and posts nothing.
        if (amount.isEmpty()) {

            DialogUtils.showError(0, this, getString(R.string.global_form_value_error_message), logTag);
            return;
        }

        binding.loadingView.show();

        Float priceValue = Float.parseFloat(amount) / 100.0F;
        String type = buyRequest.getProductOrder().type;

        if (type != null) {

            // Only the TAG and MICRO_INSURANCE mappings apply here; any other type is sent as is.
            switch (type) {
                case "TAG_MANUAL":
                case "TAG_REQUEST": {
                    type = "TAG";
                    break;
                }
                case "MICRO_INSURANCE_ACTIVATION": {
                    type = "MICRO_INSURANCE";
                    break;
                }
            }
        }
        if(buyRequest != null){

            BigDecimal units = buyRequest.getUnits();
            PaymentMethod paymentMethod = buyRequest.getPaymentMethod() != null ? buyRequest.getPaymentMethod() : null;
            Long methodId = paymentMethod != null ? paymentMethod.getId() : null;
            Long productId = buyRequest.getProduct() != null ? buyRequest.getProduct().getId() : null;
            // buyValue is the order total, while priceValue is the amount the user typed.
            Float buyValue = buyRequest.getProductOrder().total;

            paymentRequest = new PaymentMethodRequest(methodId, priceValue, productId,
                    type, buyValue, isInsurance, units);

            EventBus.getDefault().post(paymentRequest);

            AnalyticsTracker.getInstance(this).trackEvent(logTag, "card-validation", "click", "submit", null, false);

            MoneyView moneyView = binding.moneyView;

            // Once the request is posted, the keyboard is hidden and the confirm button removed.
            InputMethodManager imm = (InputMethodManager) moneyView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(moneyView.binding.getRoot().getWindowToken(), 0);

            binding.confirmButton.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Results for 422 are consumed without calling super.
        if (requestCode == 422) {
            return;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        applyExitTransition();
    }

    @Override
    public final void onResume() {
        super.onResume();
        AnalyticsTracker.getInstance(this).trackScreen(this, logTag);
    }

    @Subscribe
    public void onEvent(LoadFailure event) {

        if(event.request == paymentRequest) {

            binding.loadingView.hide();

            // Only HTTP 417 opens the server's message dialog, whose dismissal goes to an
            // ActivityCallback. Any other failure, including one with no response, goes to
            // handleNetworkError.
            if (event.response != null && event.response.raw().code() == 417) {
                DialogUtils.showResponseError(this, event, 1, logTag)
                        .setOnDismissListener(new ActivityCallback(this));

                AnalyticsTracker.getInstance(this).trackSimpleEvent(logTag, "card-validation", "error", "");

            } else {

                handleNetworkError(event);
            }
        }

    }

    @Subscribe
    public void onEvent(PaymentMethodResultEvent event) {

        if(event.request == paymentRequest) {
            binding.loadingView.hide();

            MediaServices.createBanner(this, null).showWithAction(getString(R.string.payment_card_validation_confirmation_title),
                    getString(R.string.payment_card_validation_confirmation_text),
                    300L, "SUCCESS");

            AnalyticsTracker.getInstance(this).trackSimpleEvent(logTag, "card-validation", "success", "");

            // The 1.5 second delay keeps the banner visible before the deferred task runs with
            // this event.
            DelayedTasks.postDelayed(this, new DeferredTask(24, this, false, event), 1500L, false);
        }
    }

}
