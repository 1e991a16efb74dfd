/*
 * Shows one pending bank-slip order and wires click listeners for its document number, copy,
 * payment-URL, pay and cancel controls. The order comes from the launching intent or, failing
 * that, from the current user's session. For some payment types with no payment URL yet, the order
 * is first fetched by posting a request object on the default EventBus; the reply handler either
 * displays the order or schedules another attempt after 2500 ms. Each request object is kept in a
 * field, and every subscriber ignores events whose target or request is not that same instance, so
 * replies meant for other screens or for older requests are dropped. A successful return from
 * request code 324 posts a resend request chosen by order category, and each successful cancel
 * reply ends the screen with result code 5, the same code passed straight up when a child screen
 * reports it.
 */
package br.com.dormerix.zonaazul.activity;

import br.com.dormerix.zonaazul.utils.DelayedTasks;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import app.dispatch.AnalyticsTracker;

import app.base.BaseActivity2;
import app.base.PendingBankSlipClickListener;
import app.base.PendingBankSlipRunnable;

import br.com.dormerix.zonaazul.model.Order;
import br.com.dormerix.zonaazul.model.ProductOrder;
import br.com.dormerix.zonaazul.model.TaxDebitOrder;
import br.com.dormerix.zonaazul.model.User;
import br.com.dormerix.zonaazul.utils.AppUtils;
import br.com.dormerix.zonaazul.utils.DialogUtils;
import br.com.jalravo.R;

import app.databinding.ActivityPendingBankSlipBinding;

import events.WalletCancelFailure;
import events.WalletCancelEvent;
import events.WalletCancelRequest;
import app.api.callback.SessionFailureEvent;
import app.api.callback.ResetEvent;
import app.api.callback.LongValueWrapper;
import app.api.callback.TrafficFailure;
import app.api.callback.DeferredEvent;
import app.api.callback.TagIdAmount;
import app.api.callback.ServerFailureEvent;
import app.api.callback.EmptyEventB;
import app.api.callback.LongValueHolder;
import app.api.callback.TagInvoiceResendFailedEvent;
import app.api.callback.ConfirmEvent;
import app.api.callback.KeyedValueEvent;
import app.api.callback.ParkingFailedEvent;
import app.api.callback.OrderLoaded;
import app.api.callback.ReservationIdHolder;
import events.BalanceSendBankSlipErrorEvent;
import events.BalanceSendBankSlipEvent;
import events.BalanceSendBankSlipRequest;
import events.ChargebackOrderErrorEvent;
import events.ChargebackOrderEvent;
import br.com.dormerix.zonaazul.model.ChargebackOrderRequest;
import events.CorporateCancelFailure;
import events.CorporateCancelEvent;
import events.CorporateCancelRequest;
import app.api.callback.SessionFailure;
import app.api.callback.CorporateLeftEvent;
import app.api.callback.IdHolder;
import events.OrderCancelFailure;
import app.api.callback.OrderCancelEvent;
import events.OrderCancelRequest;
import events.OrderSendBankSlipErrorEvent;
import events.OrderSendBankSlipEvent;
import events.OrderSendBankSlipRequest;
import app.api.callback.PaymentFailedEvent;
import app.api.callback.RegularizationCancelEvent;
import app.api.callback.AmountHolder;
import events.RegularizationOrderErrorEvent;
import events.RegularizationOrderEvent;
import br.com.dormerix.zonaazul.model.RegularizationOrderRequest;
import events.TaxOrderCancelFailure;
import events.TaxOrderCancelEvent;
import events.TaxOrderCancelRequest;
import app.api.callback.ScheduleFailure;
import app.api.callback.TaxDebitOrderEvent;
import app.api.callback.LabelNumberPair;
import events.TaxSendBankSlipErrorEvent;
import events.TaxSendBankSlipEvent;
import events.TaxSendBankSlipRequest;

import app.fueling.ComposeStateHelper;

import io.intercom.android.sdk.activities.ActivityClickListener;

import java.util.HashMap;


import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.session2.SessionManager2;

import app.ui.widgets.NotificationView;

public class PendingBankSlipActivity extends BaseActivity2 {

    public static final int defaultCode = 0;

    public ActivityPendingBankSlipBinding binding;
    /**
     * Set from the intent or session in onCreate, then replaced by each fetch reply and by the
     * order returned in onActivityResult; showPendingOrder binds whichever instance it is given.
     */
    public Order pendingOrder;
    public PendingBankSlipClickListener buttonListener;
    public HashMap analyticsParams;
    /**
     * Read once from the intent; when true, showPendingOrder shows a timed success notification
     * every time it runs.
     */
    public boolean bankSlipSent;
    /**
     * Chooses which fetch request onConnectivityChanged builds; the values compared are upper-case
     * literals such as CORPORATE, BALANCE or IPVA, matched with equals and so case-sensitive.
     */
    public String paymentType;
    /**
     * The id the fetch requests are built from: the order's external reference when present,
     * otherwise its plain id, recomputed by each reply handler before a retry is scheduled.
     */
    public Long externalReference;

    /**
     * Fetch and resend requests: each reply handler compares the event's target or request to
     * these fields by reference, so a new request stored here makes replies to the previous one
     * unmatched.
     */
    public IdHolder corporateRequest;
    public ReservationIdHolder balanceRequest;
    public OrderSendBankSlipRequest genericOrderRequest;
    public LabelNumberPair taxRequest;
    public ChargebackOrderRequest chargebackRequest;
    public RegularizationOrderRequest regularizationRequest;
    public TaxSendBankSlipRequest taxOrderRequest;
    public LongValueHolder chargebackOrderRequest;
    public KeyedValueEvent tagRequest;
    /**
     * Despite its name this holds the resend request posted for orders of category BALANCE, and
     * the BALANCE send handlers match against it.
     */
    public BalanceSendBankSlipRequest balanceEvent;
    /**
     * Only ever set to FETCH_ORDER here; while it is null, onConnectivityChanged returns at once
     * and posts nothing.
     */
    public String pendingAction;

    /**
     * Cancel requests; the sticky cancel handlers below accept only events whose target or request
     * is the very object held in the matching field.
     */
    public OrderCancelRequest orderCancelRequest;
    public CorporateCancelRequest corporateCancelRequest;
    public TagIdAmount tagCancelRequest;
    public WalletCancelRequest balanceCancelRequest;
    public TaxOrderCancelRequest taxCancelRequest;
    public LongValueWrapper chargebackCancelRequest;
    public AmountHolder regularizationCancelRequest;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_pending_bank_slip);
        logTag = AnalyticsTracker.startScreen(null, R.string.screen_bank_slip_confirmation, this);

        setSupportActionBar(binding.toolbar.getToolbar());
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        binding.toolbar.setTitle(R.string.pending_bank_slip_title);

        // Lifts the pay button above the navigation bar: for example a 48 px bar plus a dpToPx(20)
        // result of 40 px gives a bottom margin of 88 px.
        int padding = AppUtils.getNavigationBarHeight(this) + ((int) AppUtils.dpToPx(20F));
        ViewGroup.MarginLayoutParams marginLayoutParams =
                (ViewGroup.MarginLayoutParams) binding.payButton.getLayoutParams();
        marginLayoutParams.bottomMargin = padding;
        binding.payButton.setLayoutParams(marginLayoutParams);

        bankSlipSent = getIntent().getBooleanExtra("bankSlipSent", false);
        paymentType = getIntent().getStringExtra("paymentType");
        pendingOrder = getIntent().getParcelableExtra("pendingOrder");
        // This listener is kept in a field because showPendingOrder later attaches it to the
        // document number and copy views.
        buttonListener = new PendingBankSlipClickListener(this, 0);
        PendingBankSlipClickListener payListener = new PendingBankSlipClickListener(this, 2);
        PendingBankSlipClickListener cancelListener = new PendingBankSlipClickListener(this, 1);

        binding.cancelButton.setOnClickListener(cancelListener);
        binding.cancelLink.setOnClickListener(cancelListener);
        binding.payButton.setOnClickListener(payListener);
        binding.toolbar.getHelpButton().setOnClickListener(new ActivityClickListener(this, 13));

        User user = SessionManager2.getCurrentUser();

        // Without an order in the intent the session user's pending order is used; with neither,
        // the screen closes before anything is bound.
        if (pendingOrder == null) {
            if (user == null || user.getPendingOrder() == null) {
                finish();
                return;
            }
            pendingOrder = user.getPendingOrder();
        }

        // Only these five types are fetched when the URL is missing; any other type, including
        // FINES, LICENSING and CRLV, is shown directly even without a URL.
        if (pendingOrder != null && pendingOrder.getPaymentUrl() == null &&
                paymentType != null && (paymentType.equals("CORPORATE") ||
                        paymentType.equals("BALANCE") ||
                        paymentType.equals("IPVA") ||
                        paymentType.equals("CHARGEBACK") ||
                        paymentType.equals("REGULARIZATION"))) {

            // Prefer the external reference and fall back to the order id, so a fetch always has
            // an id to send.
            externalReference = pendingOrder.getExternalReference() != null ?
                    pendingOrder.getExternalReference() : pendingOrder.getId();

            pendingAction = "FETCH_ORDER";
            // Passing false posts the fetch without showing the loading view; the same method is
            // reused when connectivity changes.
            onConnectivityChanged(false);

        } else {
            showPendingOrder(pendingOrder);
        }
    }

    @Override
    public final void onConnectivityChanged(boolean b) {
        if (pendingAction == null) {
            return;
        }
        if (b) {
            binding.loadingView.show();
        }
        if (pendingAction.equals("FETCH_ORDER")) {
            if (paymentType.equals("CORPORATE")) {
                corporateRequest = new IdHolder(externalReference);
                EventBus.getDefault().post(corporateRequest);
            } else if (paymentType.equals("BALANCE")) {
                balanceRequest = new ReservationIdHolder(externalReference);
                EventBus.getDefault().post(balanceRequest);
            } else if (paymentType.equals("IPVA") || paymentType.equals("FINES") ||
                    paymentType.equals("LICENSING") || paymentType.equals("CRLV")) {
                // FINES is sent as tickets and other types are lower-cased, for example IPVA
                // becomes ipva; Locale.ROOT keeps that result the same under locales with special
                // casing rules.
                String type = paymentType.equalsIgnoreCase("FINES") ? "tickets" : paymentType;
                taxRequest = new LabelNumberPair(type.toLowerCase(java.util.Locale.ROOT), externalReference);
                EventBus.getDefault().post(taxRequest);
            } else if (paymentType.equals("CHARGEBACK")) {
                chargebackRequest = new ChargebackOrderRequest(externalReference);
                EventBus.getDefault().post(chargebackRequest);
            } else if (paymentType.equals("REGULARIZATION")) {
                regularizationRequest = new RegularizationOrderRequest(externalReference);
                EventBus.getDefault().post(regularizationRequest);
            }
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != 324 || resultCode != RESULT_OK) {
            // 5: the bank slip was canceled
            if (resultCode == 5) {
                // Passes the cancel result and its data up to whichever screen opened this one.
                setResult(5, data);
                finish();
            } else {
                super.onActivityResult(requestCode, resultCode, data);
            }
            return;
        }

        // The order returned by the child screen replaces the current one; when it is null nothing
        // more happens.
        pendingOrder = data.getParcelableExtra("pendingOrder");
        // This local shadows the field of the same name, so the fetch id stored in the field is
        // left unchanged here.
        Long externalReference;

        if (pendingOrder != null) {
            if (pendingOrder.getExternalReference() != null) {
                externalReference = pendingOrder.getExternalReference();
            } else {
                externalReference = pendingOrder.getId();
            }
            // Unboxed copy used only for the chargeback request; getting here relies on either the
            // external reference or the id being non-null.
            long id = externalReference;
            String category = pendingOrder.getCategory();
            User user = SessionManager2.getCurrentUser();

            // With no user or an empty e-mail the method returns before the loading view is shown,
            // so no resend is posted and no spinner is left running.
            if (user == null || TextUtils.isEmpty(user.getEmail())) {
                return;
            }
            binding.loadingView.show();

            // Categories are tried in order: anything containing TAG, then BALANCE, then the tax
            // types, then CHARGEBACK; a null or unmatched category falls through to the generic
            // order request.
            if (category != null && category.contains("TAG")) {
                tagRequest = new KeyedValueEvent(category, externalReference);
                EventBus.getDefault().post(tagRequest);

            } else if (category != null && category.equals("BALANCE")) {
                balanceEvent = new BalanceSendBankSlipRequest(externalReference);
                EventBus.getDefault().post(balanceEvent);

            } else if (category != null && (category.equals("IPVA") ||
                    category.equals("FINES") || category.equals("LICENSING") ||
                    category.equals("CRLV"))) {

                // Same mapping as the fetch path, for example FINES becomes tickets and CRLV
                // becomes crlv.
                String type = category.equalsIgnoreCase("FINES") ? "tickets" : category;
                taxOrderRequest = new TaxSendBankSlipRequest(type.toLowerCase(java.util.Locale.ROOT), externalReference);
                EventBus.getDefault().post(taxOrderRequest);

            } else if (category != null && category.equals("CHARGEBACK")) {
                chargebackOrderRequest = new LongValueHolder(id);
                EventBus.getDefault().post(chargebackOrderRequest);

            } else {
                genericOrderRequest = new OrderSendBankSlipRequest(externalReference);
                EventBus.getDefault().post(genericOrderRequest);
            }
        }
    }

    @Override
    public final void onStart() {
        super.onStart();

        // Rebuilt on every start so value and transactionID reflect the order currently held; with
        // no order only paymentType is sent.
        analyticsParams = new HashMap<>();
        analyticsParams.put("paymentType", "Boleto");

        if (pendingOrder != null) {
            analyticsParams.put("value", pendingOrder.getTotal().toString());
            analyticsParams.put("transactionID", pendingOrder.getDocumentNumber());
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // onStart runs before onResume, so the map read here is the one just built.
        AnalyticsTracker.getInstance(this).trackScreen(this, logTag, analyticsParams);
    }

    @Override
    public final void onBackPressed() {
        // The slide animation is started after finish so the closing screen leaves with it.
        finish();
        animateSlideInLeft();
    }

    public final void showPendingOrder(Order pendingOrder) {
        // Any fetch or resend spinner ends here, since both the direct path and the fetch reply
        // handlers display the order through this method.
        binding.loadingView.hide();
        binding.setOrder(pendingOrder);
        // The summary binding takes the order's cads, total and payment type; the other two slots
        // are null and the flag is true.
        ProductOrder productOrder = new ProductOrder(null,
                pendingOrder.getCads(),
                pendingOrder.getTotal(),
                null,
                pendingOrder.getPaymentType(),
                true);
        binding.setProductOrder(productOrder);

        // With a document number the slip is shown as a number to copy, and both the payment-URL
        // button and the cancel button are hidden; the URL block below only sets listeners, so it
        // does not show the button again.
        if (!TextUtils.isEmpty(pendingOrder.getDocumentNumber())) {
            binding.documentNumberLayout.setVisibility(View.VISIBLE);
            binding.documentNumberView.setOnClickListener(buttonListener);
            binding.copyButton.setOnClickListener(buttonListener);
            binding.paymentUrlButton.setVisibility(View.GONE);
            binding.cancelButton.setVisibility(View.GONE);

        } else {
            binding.documentNumberLayout.setVisibility(View.GONE);
        }

        // Listener code 3 is used for the payment URL, 0 for the document number and copy actions,
        // 2 for pay (the slip sent by e-mail) and 1 for cancel.
        if (!TextUtils.isEmpty(pendingOrder.getPaymentUrl())) {
            PendingBankSlipClickListener clickListener =
                    new PendingBankSlipClickListener(this, 3);
            binding.paymentUrlView.setOnClickListener(clickListener);
            binding.paymentUrlButton.setOnClickListener(clickListener);

        } else {
            binding.paymentUrlButton.setVisibility(View.GONE);
            binding.paymentUrlView.setVisibility(View.GONE);
        }

        // Uses the intent flag, so the notification repeats whenever the order is shown again, for
        // example after a fetch reply.
        if (bankSlipSent) {
            NotificationView.obtain(this).showTimed(1000L,
                    getString(R.string.bank_slip_success_title),
                    getString(R.string.bank_slip_success_message));
        }
    }

    @Subscribe
    public void onEvent(TaxSendBankSlipEvent event) {
        // Tax resend succeeded; only the reply to the request stored in taxOrderRequest is
        // handled.
        if (event.target != taxOrderRequest) {
            return;
        }
        binding.loadingView.hide();
        NotificationView.obtain(this).showMessage(
                getString(R.string.bank_slip_success_title),
                getString(R.string.bank_slip_success_message));
    }

    @Subscribe
    public void onEvent(TaxSendBankSlipErrorEvent event) {
        // Tax resend failed; the response error is shown as a dialog instead of the network error
        // handling used by fetch failures.
        if (event.request != taxOrderRequest) {
            return;
        }
        binding.loadingView.hide();
        DialogUtils.showResponseError(this, event, 1, logTag);
    }

    @Subscribe
    public void onEvent(EmptyEventB event) {
        // Reply to the chargeback resend posted from onActivityResult, matched against
        // chargebackOrderRequest.
        if (event.target != chargebackOrderRequest) {
            return;
        }
        binding.loadingView.hide();
        NotificationView.obtain(this).showMessage(
                getString(R.string.bank_slip_success_title),
                getString(R.string.bank_slip_success_message));
    }

    @Subscribe
    public void onEvent(ServerFailureEvent event) {
        // Failure of that same chargeback resend, matched on the same field.
        if (event.request != chargebackOrderRequest) {
            return;
        }
        binding.loadingView.hide();
        DialogUtils.showResponseError(this, event, 1, logTag);
    }

    @Subscribe
    public void onEvent(CorporateLeftEvent event) {
        // Corporate fetch reply. While the order still has no payment URL the loading state is
        // kept and the attempt is scheduled again after 2500 ms with runnable code 1; otherwise
        // the order is shown.
        if (event.target != corporateRequest) {
            return;
        }
        pendingOrder = event.order;
        if (pendingOrder != null && pendingOrder.getPaymentUrl() == null &&
                paymentType != null) {

            externalReference = pendingOrder.getExternalReference() != null ?
                    pendingOrder.getExternalReference() : pendingOrder.getId();

            // Payment URL not ready yet: try again later
            DelayedTasks.postDelayed(this,
                    new PendingBankSlipRunnable(this, 1),
                    2500L, false);
            return;
        }
        showPendingOrder(pendingOrder);
    }

    @Subscribe
    public void onEvent(SessionFailure event) {
        // Failures of the corporate fetch go to the base class network error handling after the
        // spinner is hidden.
        if (event.request != corporateRequest) {
            return;
        }
        binding.loadingView.hide();
        handleNetworkError(event);
    }

    @Subscribe
    public void onEvent(OrderLoaded order) {
        // Balance fetch reply, handled like the corporate one but retried with runnable code 0.
        if (order.target != balanceRequest) {
            return;
        }
        pendingOrder = order.order;
        if (pendingOrder != null && pendingOrder.getPaymentUrl() == null && paymentType != null) {
            externalReference = pendingOrder.getExternalReference() != null ?
                    pendingOrder.getExternalReference() : pendingOrder.getId();

            DelayedTasks.postDelayed(this,
                    new PendingBankSlipRunnable(this, 0),
                    2500L, false);
            return;
        }
        showPendingOrder(pendingOrder);
    }

    @Subscribe
    public void onEvent(ParkingFailedEvent event) {
        // Balance fetch failure, matched on balanceRequest.
        if (event.request != balanceRequest) {
            return;
        }
        binding.loadingView.hide();
        handleNetworkError(event);
    }

    @Subscribe
    public void onEvent(TaxDebitOrderEvent event) {
        // Tax fetch reply: the tax debit order is copied field by field into a plain Order so
        // showPendingOrder can bind it. No external reference is copied, so a retry polls by the
        // order id alone, with runnable code 2.
        if (event.target != taxRequest) {
            return;
        }
        TaxDebitOrder taxDebitOrder = event.taxDebitOrder;
        Order order = new Order();
        order.setId(taxDebitOrder.getId());
        order.setQrCode(taxDebitOrder.getQrCode());
        order.setStatus(taxDebitOrder.getStatus());
        order.setCategory(taxDebitOrder.getCategory());
        order.setPaymentType(taxDebitOrder.getPaymentType());
        order.setPaymentMethod(taxDebitOrder.getPaymentMethod());
        order.setPaymentUrl(taxDebitOrder.getPaymentUrl());
        order.setTotal(taxDebitOrder.getTotal());
        order.setDocumentNumber(taxDebitOrder.getDocumentNumber());
        order.setPaymentUrl(taxDebitOrder.getPaymentUrl());
        order.setDueDate(taxDebitOrder.getDueDate());
        pendingOrder = order;

        if (pendingOrder.getPaymentUrl() == null && paymentType != null) {
            externalReference = pendingOrder.getId();

            DelayedTasks.postDelayed(this,
                    new PendingBankSlipRunnable(this, 2),
                    2500L, false);
            return;
        }
        showPendingOrder(pendingOrder);
    }

    @Subscribe
    public void onEvent(ScheduleFailure event) {
        // Tax fetch failure, matched on taxRequest.
        if (event.request != taxRequest) {
            return;
        }
        binding.loadingView.hide();
        handleNetworkError(event);
    }

    @Subscribe
    public void onEvent(ChargebackOrderEvent event) {
        // Chargeback fetch reply, retried with runnable code 3 while the payment URL is still
        // missing.
        if (event.target != chargebackRequest) {
            return;
        }
        pendingOrder = event.order;
        if (pendingOrder != null && pendingOrder.getPaymentUrl() == null && paymentType != null) {
            externalReference = pendingOrder.getExternalReference() != null ?
                    pendingOrder.getExternalReference() : pendingOrder.getId();

            DelayedTasks.postDelayed(this,
                    new PendingBankSlipRunnable(this, 3),
                    2500L, false);
            return;
        }
        showPendingOrder(pendingOrder);
    }

    @Subscribe
    public void onEvent(ChargebackOrderErrorEvent event) {
        // Chargeback fetch failure; this field is the fetch request, separate from the resend
        // field chargebackOrderRequest.
        if (event.request != chargebackRequest) {
            return;
        }
        binding.loadingView.hide();
        handleNetworkError(event);
    }

    @Subscribe(sticky = true)
    public void onEvent(OrderSendBankSlipEvent event) {
        // Sticky events are delivered again to later subscribers, so the matching event is removed
        // here to keep it from being handled twice.
        if (event.target != genericOrderRequest) {
            return;
        }
        EventBus.getDefault().removeStickyEvent(event);
        binding.loadingView.hide();
        NotificationView.obtain(this).showMessage(
                getString(R.string.bank_slip_success_title),
                getString(R.string.bank_slip_success_message));
    }

    @Subscribe(sticky = true)
    public void onEvent(OrderSendBankSlipErrorEvent event) {
        // Generic resend failure; the sticky event is removed before the error dialog is shown.
        if (event.request != genericOrderRequest) {
            return;
        }
        EventBus.getDefault().removeStickyEvent(event);
        binding.loadingView.hide();
        DialogUtils.showResponseError(this, event, 1, logTag);
    }

    @Subscribe(sticky = true)
    public void onEvent(ConfirmEvent confirmEvent) {
        // Reply to the TAG resend, matched on tagRequest.
        if (confirmEvent.target != tagRequest) {
            return;
        }
        EventBus.getDefault().removeStickyEvent(confirmEvent);
        binding.loadingView.hide();
        NotificationView.obtain(this).showMessage(
                getString(R.string.bank_slip_success_title),
                getString(R.string.bank_slip_success_message));
    }

    @Subscribe(sticky = true)
    public void onEvent(TagInvoiceResendFailedEvent event) {
        // TAG resend failure, also removed from the sticky store.
        if (event.request != tagRequest) {
            return;
        }
        EventBus.getDefault().removeStickyEvent(event);
        binding.loadingView.hide();
        DialogUtils.showResponseError(this, event, 1, logTag);
    }

    @Subscribe(sticky = true)
    public void onEvent(BalanceSendBankSlipEvent event) {
        // Reply to the BALANCE-category resend posted from onActivityResult.
        if (event.target != balanceEvent) {
            return;
        }
        EventBus.getDefault().removeStickyEvent(event);
        binding.loadingView.hide();
        NotificationView.obtain(this).showMessage(
                getString(R.string.bank_slip_success_title),
                getString(R.string.bank_slip_success_message));
    }

    @Subscribe(sticky = true)
    public void onEvent(BalanceSendBankSlipErrorEvent event) {
        // Failure of that BALANCE resend.
        if (event.request != this.balanceEvent) {
            return;
        }
        EventBus.getDefault().removeStickyEvent(event);
        binding.loadingView.hide();
        DialogUtils.showResponseError(this, event, 1, logTag);
    }

    @Subscribe(sticky = true)
    public void onEvent(OrderCancelEvent event) {
        // A confirmed cancel skips hiding the spinner because finishWithCancel closes the screen.
        if (event.target != orderCancelRequest) {
            return;
        }
        EventBus.getDefault().removeStickyEvent(event);
        finishWithCancel();
    }

    @Subscribe(sticky = true)
    public void onEvent(OrderCancelFailure event) {
        // A failed cancel keeps the screen open and shows the error.
        if (event.request != orderCancelRequest) {
            return;
        }
        EventBus.getDefault().removeStickyEvent(event);
        binding.loadingView.hide();
        DialogUtils.showResponseError(this, event, 1, logTag);
    }

    @Subscribe(sticky = true)
    public void onEvent(CorporateCancelEvent event) {
        // Corporate cancel confirmed, matched on corporateCancelRequest.
        if (event.target != corporateCancelRequest) {
            return;
        }
        EventBus.getDefault().removeStickyEvent(event);
        finishWithCancel();
    }

    @Subscribe(sticky = true)
    public void onEvent(CorporateCancelFailure event) {
        // Corporate cancel failed.
        if (event.request != corporateCancelRequest) {
            return;
        }
        EventBus.getDefault().removeStickyEvent(event);
        binding.loadingView.hide();
        DialogUtils.showResponseError(this, event, 1, logTag);
    }

    @Subscribe
    public void onEvent(RegularizationOrderEvent event) {
        // Regularization fetch reply, retried with runnable code 4.
        if (event.target != regularizationRequest) {
            return;
        }
        pendingOrder = event.order;
        if (pendingOrder != null && pendingOrder.getPaymentUrl() == null && paymentType != null) {
            // Like the corporate, balance and chargeback handlers, regularization polls by the
            // external reference and falls back to the id when it is null.
            externalReference = pendingOrder.getExternalReference() != null ?
                    pendingOrder.getExternalReference() : pendingOrder.getId();

            DelayedTasks.postDelayed(this,
                    new PendingBankSlipRunnable(this, 4),
                    2500L, false);
            return;
        }
        showPendingOrder(pendingOrder);
    }

    @Subscribe
    public void onEvent(RegularizationOrderErrorEvent event) {
        // Regularization fetch failure, handled as a network error.
        if (event.request != regularizationRequest) {
            return;
        }
        binding.loadingView.hide();
        handleNetworkError(event);
    }

    @Subscribe(sticky = true)
    public void onEvent(DeferredEvent event) {
        // TAG cancel confirmed, matched on tagCancelRequest.
        if (event.target != tagCancelRequest) {
            return;
        }
        EventBus.getDefault().removeStickyEvent(event);
        finishWithCancel();
    }

    @Subscribe(sticky = true)
    public void onEvent(TrafficFailure event) {
        // TAG cancel failed.
        if (event.request != tagCancelRequest) {
            return;
        }
        EventBus.getDefault().removeStickyEvent(event);
        binding.loadingView.hide();
        DialogUtils.showResponseError(this, event, 1, logTag);
    }

    @Subscribe(sticky = true)
    public void onEvent(WalletCancelEvent event) {
        // Balance cancel confirmed.
        if (event.target != balanceCancelRequest) {
            return;
        }
        EventBus.getDefault().removeStickyEvent(event);
        finishWithCancel();
    }

    @Subscribe(sticky = true)
    public void onEvent(WalletCancelFailure event) {
        // Balance cancel failed.
        if (event.request != balanceCancelRequest) {
            return;
        }
        EventBus.getDefault().removeStickyEvent(event);
        binding.loadingView.hide();
        DialogUtils.showResponseError(this, event, 1, logTag);
    }

    @Subscribe(sticky = true)
    public void onEvent(TaxOrderCancelEvent event) {
        // Tax cancel confirmed.
        if (event.target != taxCancelRequest) {
            return;
        }
        EventBus.getDefault().removeStickyEvent(event);
        finishWithCancel();
    }

    @Subscribe(sticky = true)
    public void onEvent(TaxOrderCancelFailure event) {
        // Tax cancel failed.
        if (event.request != taxCancelRequest) {
            return;
        }
        EventBus.getDefault().removeStickyEvent(event);
        binding.loadingView.hide();
        DialogUtils.showResponseError(this, event, 1, logTag);
    }

    @Subscribe(sticky = true)
    public void onEvent(ResetEvent event) {
        // Chargeback cancel confirmed, matched on chargebackCancelRequest.
        if (event.target != chargebackCancelRequest) {
            return;
        }
        EventBus.getDefault().removeStickyEvent(event);
        finishWithCancel();
    }

    @Subscribe(sticky = true)
    public void onEvent(SessionFailureEvent event) {
        // Chargeback cancel failed.
        if (event.request != chargebackCancelRequest) {
            return;
        }
        EventBus.getDefault().removeStickyEvent(event);
        binding.loadingView.hide();
        DialogUtils.showResponseError(this, event, 1, logTag);
    }

    @Subscribe(sticky = true)
    public void onEvent(RegularizationCancelEvent event) {
        // Regularization cancel confirmed.
        if (event.target != regularizationCancelRequest) {
            return;
        }
        EventBus.getDefault().removeStickyEvent(event);
        finishWithCancel();
    }

    @Subscribe(sticky = true)
    public void onEvent(PaymentFailedEvent event) {
        // Regularization cancel failed.
        if (event.request != regularizationCancelRequest) {
            return;
        }
        EventBus.getDefault().removeStickyEvent(event);
        binding.loadingView.hide();
        DialogUtils.showResponseError(this, event, 1, logTag);
    }

    public final void finishWithCancel() {
        // Builds the result on the screen's own intent: a notification bundle plus canceled set to
        // true, returned with code 5, the code onActivityResult also forwards upward.
        Bundle bundle = ComposeStateHelper.bundleOf("NOTIFICATION_TYPE", "pendingBankSlipCanceled");
        getIntent().putExtra("NOTIFICATION_MESSAGE_BUNDLE", bundle);
        getIntent().putExtra("canceled", true);
        setResult(5, getIntent());
        finish();
        animateSlideInLeft();
    }
}
