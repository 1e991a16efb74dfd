/*
 * Runs the checkout for adding credit to a toll tag and drives the resulting order through its
 * statuses. onCreate reads the charge value, origin, payment type, billing option and payment
 * method from the intent. It then calls handleOrderStatus, which with no order yet posts a
 * PreCheckoutRequest; the TaxCheckoutEvent answer fills the summary list and the debit status.
 * submitPayment posts a CreditRequest. Its TaxDebitOrderEvent, like a later order fetch answered
 * by TaxDebitStatusEvent, either starts fingerprint or challenge authentication or schedules a
 * delayed task. Every handler acts only when the event's request is the instance stored in
 * preCheckoutRequest, creditRequest or fetchOrderRequest.
 */
package br.com.dormerix.zonaazul.activity;

import android.app.Activity;
import android.os.Bundle;

import androidx.databinding.DataBindingUtil;

import br.com.dormerix.zonaazul.App;
import br.com.dormerix.zonaazul.model.Order;
import br.com.dormerix.zonaazul.model.OrderPaymentRequest;
import br.com.dormerix.zonaazul.model.PaymentFingerprintBody;
import br.com.dormerix.zonaazul.model.PaymentMethod;
import br.com.dormerix.zonaazul.model.TaxCheckout;
import br.com.dormerix.zonaazul.model.TaxDebitOrder;
import br.com.dormerix.zonaazul.model.TollTagBillingOptions;
import br.com.dormerix.zonaazul.model.TollTagCreditBody;
import br.com.dormerix.zonaazul.model.TollTagPreCheckoutBody;
import br.com.dormerix.zonaazul.model.VehicleDebitStatus;
import br.com.dormerix.zonaazul.utils.DialogUtils;
import br.com.dormerix.zonaazul.utils.DelayedTasks;
import br.com.dormerix.zonaazul.utils.AppUtils;
import br.com.jalravo.R;

import result.ApiResult;

import adapters.ActivationBalanceAdapter;

import decoration.SpacingItemDecoration;

import ga.CreditPaymentError;
import ga.CreditRequest;
import ga.FetchOrderRequest;
import ga.OrderErrorEvent;
import events.PreCheckoutRequest;
import ga.TaxCheckoutEvent;
import ga.TaxDebitOrderError;
import ga.TaxDebitOrderEvent;
import ga.TaxDebitStatusEvent;

import k1.HtmlFormatter;

import app.dispatch.AnalyticsTracker;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import n0.ActivityRunnable;

import app.ui.widgets.NotificationView;

import pb.ActionListener;

import app.base.BaseActivity2;
import q8.ClickAction;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import q8.RunnableAction;

import sa.TollTagAddCreditBinding;

import app.session2.SessionManager2;

import app.clicks.ClickDebouncer;

public class TollTagAddCreditActivity extends BaseActivity2 {

	public TollTagAddCreditBinding binding;
	public ActivationBalanceAdapter summaryAdapter;

	public TollTagBillingOptions billingOptions;
	public TaxCheckout taxCheckout;

	/**
	 * A Float so that "no value" (null) can be told apart from 0.
	 */
	public Float chargeValue;

	public PaymentMethod paymentMethod;
	public String origin;
	public String paymentType;
	public String redeemCode;

	/**
	 * When true and billing options exist, the credit request sends the billing configuration id
	 * and no subtotal.
	 */
	public boolean autoRecharge;

	public TaxDebitOrder taxDebitOrder;

	public PreCheckoutRequest preCheckoutRequest;
	public CreditRequest creditRequest;
	public FetchOrderRequest fetchOrderRequest;

	/**
	 * Either "PRE_CHECKOUT" or "FETCH"; while it is null, requestOrder does nothing.
	 */
	public String nextAction;

	/**
	 * Set to the status of the last rejection shown; while non-null, a later rejection offers the
	 * report action.
	 */
	public String lastErrorStatus;

	/** The screen's name for analytics. */
	public String screenName;

	/** Set when the screen takes the user's input again (after an answer or a failure). */
	public boolean active;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		binding = DataBindingUtil.setContentView(this, R.layout.activity_toll_tag_add_credit);
		final int paddingBottom = AppUtils.getNavigationBarHeight(this);
		binding.footer.footerContainer.setPadding(0, 0, 0, paddingBottom);

		// Reads the vehicle from the session only when the base class has not already set one.
		if (currentVehicle == null) currentVehicle = SessionManager2.getSelectedVehicle(this);

		setSupportActionBar(binding.toolbar.getToolbar());
		if (getSupportActionBar() != null) getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		binding.toolbar.setTitle(R.string.zul_toll_checkout);

		AnalyticsTracker.getInstance(this).trackScreen(this,
			AnalyticsTracker.screenName(null, R.string.screen_toll_tag_add_credit_checkout, this));

		binding.footer.actionButton.setOnClickListener(
			new ClickDebouncer(new ClickAction(this, 8)));

		summaryAdapter =
			new ActivationBalanceAdapter(this, R.layout.item_payment_summary, 245, 0);
		final StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(1, 0);
		binding.summaryList.setLayoutManager(layoutManager);
		final SpacingItemDecoration itemDecoration = new SpacingItemDecoration(0, 0, 0,
			(int) AppUtils.dpToPx(2F), true);
		binding.summaryList.addItemDecoration(itemDecoration);
		binding.summaryList.setAdapter(summaryAdapter);

		// hasExtra tells a missing extra (null) from a sent 0F; getFloatExtra alone would return
		// 0F in both cases.
		chargeValue = getIntent().hasExtra("chargeValue") ?
			getIntent().getFloatExtra("chargeValue", 0F) : null;
		origin = getIntent().getStringExtra("origin");
		paymentType = getIntent().getStringExtra("paymentType");

		autoRecharge = getIntent().getBooleanExtra("autoRecharge", false);

		billingOptions = getIntent().getParcelableExtra("billingOption");
		// A charge value in the intent wins; the billing option's value is used only when none was
		// sent.
		if (chargeValue == null && billingOptions != null) chargeValue =
			billingOptions.getChargeValue();

		paymentMethod = getIntent().getParcelableExtra("paymentMethod");

		// taxDebitOrder is still null here, so the status defaults to "OPEN" and a pre-checkout is
		// posted with loading shown.
		handleOrderStatus(true);

		final boolean request = getIntent().getBooleanExtra("request", false);
		final boolean activate = getIntent().getBooleanExtra("activate", false);
		final boolean regularize = getIntent().getBooleanExtra("regularize", false);

		// Origin "TOLL", in any letter case, wins over the flags. Otherwise the flags are checked
		// in the order request, activate, regularize, and the sporadic name stays when none is
		// set.
		if (origin != null && origin.equalsIgnoreCase("TOLL")) screenName = AnalyticsTracker.screenName(null,
			R.string.screen_toll_tag_checkout_route, this);
		else {
			screenName = AnalyticsTracker.screenName(null, R.string.screen_toll_tag_checkout_sporadic, this);
			if (request) screenName =
				AnalyticsTracker.screenName(null, R.string.screen_toll_tag_checkout_request_tag, this);
			else if (activate) screenName =
				AnalyticsTracker.screenName(null, R.string.screen_toll_tag_checkout_activate_tag, this);
			else if (regularize) screenName =
				AnalyticsTracker.screenName(null, R.string.screen_toll_tag_checkout_regularize_balance, this);
		}
	}

	@Override
	public final void onResume() {
		super.onResume();
		final boolean request = getIntent().getBooleanExtra("request", false);
		final boolean activate = getIntent().getBooleanExtra("activate", false);
		final boolean regularize = getIntent().getBooleanExtra("regularize", false);
		// Two screen views are tracked on each resume: one chosen by the intent flags, then
		// screenName.
		if (request) AnalyticsTracker.getInstance(this).trackScreen(this, AnalyticsTracker.screenName(null,
			R.string.screen_toll_tag_add_credit_checkout_request_tag, this));
		else if (activate) AnalyticsTracker.getInstance(this).trackScreen(this, AnalyticsTracker.screenName(null,
			R.string.screen_toll_tag_add_credit_checkout_activate_tag, this));
		else if (regularize) AnalyticsTracker.getInstance(this).trackScreen(this, AnalyticsTracker.screenName(null,
			R.string.screen_toll_tag_add_credit_checkout_regularize_balance, this));
		else AnalyticsTracker.getInstance(this).trackScreen(this, AnalyticsTracker.screenName(null,
			R.string.screen_toll_tag_add_credit_checkout_sporadic, this));
		AnalyticsTracker.getInstance(this).trackScreen(this, screenName);
	}

	@Override
	public final void onStart() {
		super.onStart();
		active = true;
	}

	@Override
	public final void onBackPressed() {
		finish();
		finishFlow();
	}

	@Subscribe
	public void onEvent(TaxCheckoutEvent event) {
		if (event.request == preCheckoutRequest) {
			hideLoading();
			taxCheckout = event.result;
			// The new order carries only the amounts, with no id or status, so handleOrderStatus
			// would still treat it as "OPEN".
			taxDebitOrder = new TaxDebitOrder();
			taxDebitOrder.setSubtotal(taxCheckout.getSubtotal());
			taxDebitOrder.setServiceFee(taxCheckout.getServiceFee());
			taxDebitOrder.setTotal(taxCheckout.getTotal());
			taxDebitOrder.setDiscount(taxCheckout.getDiscount());
			final VehicleDebitStatus status = new VehicleDebitStatus("TAG", currentVehicle, 1,
				taxCheckout != null ? taxCheckout.getTotal() : null,
				taxCheckout != null ? taxCheckout.getSubtotal() : null,
				taxCheckout != null ? taxCheckout.getTotal() : null, null,
				taxCheckout != null ? taxCheckout.getServiceFee() : null,
				taxCheckout != null ? taxCheckout.getMinimumAmount() : null,
				taxCheckout != null ? taxCheckout.getDiscount() : null, null,
				taxCheckout != null ? taxCheckout.getFooterPaymentText() : null, true, false,
				null, null, null, null, null, null);
			binding.setDebitStatus(status);
			summaryAdapter.setItems(taxCheckout.getItems());
			binding.setMessage(taxCheckout.getMessage());
		}
	}

	/**
	 * showLoading shows the loader before posting. FETCH also needs taxDebitOrder for its id.
	 * PRE_CHECKOUT sends the charge value, billing id, method id, wallet type and origin, each
	 * possibly null.
	 */
	public final void requestOrder(boolean showLoading) {
		if (nextAction != null) {
			if (showLoading) showLoading();
			if (nextAction.equals("FETCH") && taxDebitOrder != null) {
				fetchOrderRequest = new FetchOrderRequest(taxDebitOrder.getId());
				EventBus.getDefault().post(fetchOrderRequest);
			} else if (nextAction.equals("PRE_CHECKOUT")) {
				final Long methodId = paymentMethod != null ? paymentMethod.getId() : null;
				// The wallet type is "GOOGLEPAY" only when the app's Google Pay service reports an
				// available payment method; otherwise it is null.
				final boolean isGpayReady =
					((App) getApplication()).googlePayService.googlePayIsReadyEvent.hasPaymentMethod;
				final String walletType = isGpayReady ? "GOOGLEPAY" : null;
				final Long billingId = billingOptions != null ? billingOptions.getId() : null;
				final TollTagPreCheckoutBody body = new TollTagPreCheckoutBody(chargeValue,
					billingId, methodId, walletType, origin);
				final PreCheckoutRequest request = new PreCheckoutRequest();
				request.body = body;
				// Stored before posting so TaxCheckoutEvent and OrderErrorEvent can match this
				// instance.
				preCheckoutRequest = request;
				EventBus.getDefault().post(preCheckoutRequest);
			}
		}
	}

	@Override
	public final void showLoading() {
		// Posting to the UI thread lets this be called from event or delayed-task callbacks on
		// other threads.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				binding.loading.show();
			}
		});
	}

	@Override
	public final void hideLoading() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				binding.loading.hide();
			}
		});
	}

	@Override
	public final void onAuthenticationFailed(ApiResult event) {
		hideLoading();
		active = true;
		DialogUtils.showEventError(this, event, 1, screenName);
	}

	@Override
	public final void submitPayment(final OrderPaymentRequest orderPaymentRequest,
		final PaymentFingerprintBody paymentFingerprint) {
		// A null request returns before the base implementation, loading or analytics run.
		if (orderPaymentRequest == null) return;
		super.submitPayment(orderPaymentRequest, paymentFingerprint);
		showLoading();
		final PaymentMethod paymentMethod = orderPaymentRequest.getPaymentMethod();
		AnalyticsTracker.getInstance(this).logEvent("slide_to_pay");
		final boolean isValid = validatePayment(paymentMethod, orderPaymentRequest, paymentFingerprint);
		if (isValid) {
			// A billing id is sent only with auto-recharge and billing options, and then no custom
			// subtotal. For example, auto-recharge with billing id 7 sends configuration 7 and
			// subtotal null. Without auto-recharge and with chargeValue 50, it sends configuration
			// null and subtotal 50.
			final Long billingId =
				autoRecharge && billingOptions != null ? billingOptions.getId() : null;
			final Float customValue = billingId == null ? chargeValue : null;
			final Float serviceFee = taxCheckout != null ? taxCheckout.getServiceFee() : null;
			// The payment type on the request wins; the selected method's type is the fallback.
			final String setPaymentType = orderPaymentRequest.getPaymentMethodType() != null ?
				orderPaymentRequest.getPaymentMethodType() :
				(paymentMethod != null ? paymentMethod.getType() : null);
			// Kept in a field because the TaxDebitOrderEvent handler passes it to logPurchase.
			redeemCode = orderPaymentRequest.getRedeemCode();
			TollTagCreditBody body = new TollTagCreditBody();
			body.setOrigin(origin);
			body.setBillingConfigurationId(billingId);
			body.setSubtotal(customValue);
			body.setServiceFee(serviceFee);
			body.setPaymentMethodId(orderPaymentRequest.getMethodId());
			body.setPaymentType(setPaymentType);
			body.setRedeemCode(redeemCode);
			body.setTfa(orderPaymentRequest.getTfa());
			body.setToken(orderPaymentRequest.getToken());
			body.setTokenType(orderPaymentRequest.getTokenType());
			body.setWalletCardProcessor(orderPaymentRequest.getWalletCardProcessor());
			body.setWalletCardType(orderPaymentRequest.getWalletCardType());
			body.setWalletAuthorizationAmount(orderPaymentRequest.getWalletAuthorizationAmount());
			body.setDocument(orderPaymentRequest.getDocument());
			body.setAgency(orderPaymentRequest.getAgency());
			body.setAccount(orderPaymentRequest.getAccount());
			body.setIssuer(orderPaymentRequest.getIssuer());
			body.setFingerprint(paymentFingerprint);
			creditRequest = new CreditRequest(body);
			EventBus.getDefault().post(creditRequest);
			AnalyticsTracker.getInstance(this).logEvent("slide_to_pay");
		}
	}

	/**
	 * A missing order or status counts as "OPEN". "PENDING" and "PAYMENT_APPROVED" return
	 * RESULT_OK through this screen's own intent and finish; only "PENDING" also ends the flow.
	 * "PAYMENT_REJECTED" shows an error and stays. Unknown statuses do nothing. The manual flag
	 * decides whether requestOrder shows loading.
	 */
	public final void handleOrderStatus(boolean manual) {
		String status = "OPEN";
		if (taxDebitOrder != null && taxDebitOrder.getStatus() != null) {
			status = taxDebitOrder.getStatus();
		}
		switch (status) {
			case "OPEN":
				nextAction = "PRE_CHECKOUT";
				requestOrder(manual);
				break;
			case "PROCESSING":
				nextAction = "FETCH";
				requestOrder(manual);
				break;
			case "PENDING":
				hideLoading();
				getIntent().putExtra("taxDebitOrder", taxDebitOrder);
				getIntent().putExtra("pending", true);
				setResult(Activity.RESULT_OK, getIntent());
				finish();
				finishFlow();
				break;
			case "PAYMENT_REJECTED":
				DialogUtils.showErrorMessage(1, this,
					getString(R.string.global_error_message), screenName);
				break;
			case "PAYMENT_APPROVED":
				hideLoading();
				// Reads taxDebitOrder directly, so this case expects an order to be set.
				getIntent().putExtra("balance", taxDebitOrder.getBalance());
				getIntent().putExtra("ORDER_BRAND_AMBASSADOR", taxDebitOrder.getShowBrandAmbassador());
				getIntent().putExtra("ORDER_NPS", taxDebitOrder.getNpsReview());
				setResult(Activity.RESULT_OK, getIntent());
				finish();
				break;
			default:
				break;
		}
	}

	@Override
	public final void onOrderCreated(final Order order) {
		// Switches to fetching the order without showing loading again.
		nextAction = "FETCH";
		requestOrder(false);
	}

	@Subscribe
	public void onEvent(OrderErrorEvent event) {
		if (event.request == preCheckoutRequest) {
			hideLoading();
			active = true;
			showError(event);
		}
	}

	@Subscribe
	public void onEvent(TaxDebitOrderEvent event) {
		if (event.request == creditRequest) {
			taxDebitOrder = event.result;
			// Shows the loader only when it is not already on screen.
			if (!binding.loading.isShowing()) showLoading();
			AnalyticsTracker.getInstance(this).logEvent("add_funds_to_tag");
			final String plate = currentVehicle != null ? currentVehicle.getRegistrationPlate() : null;
			final String model = currentVehicle != null ? currentVehicle.getModel() : null;
			final String wallet = taxDebitOrder != null && taxDebitOrder.getPaymentMethod() != null ?
				taxDebitOrder.getPaymentMethod().getWallet() : null;
			// The purchase is logged before the status is checked, so it is logged for every
			// status.
			AnalyticsTracker.getInstance(this).logPurchase(taxDebitOrder.getTotal(), taxDebitOrder.getId(), "TAG",
				taxDebitOrder.getPaymentType(), plate, redeemCode, null, null, model, null, wallet);
			// AUTH_FINGERPRINT and AUTH_CHALLENGE start the matching authentication for this order
			// id with journey "TAG"; any other status schedules a task 2500 ms later.
			if (taxDebitOrder.getStatus().equals("AUTH_FINGERPRINT")) startFingerprintAuthentication(
				taxDebitOrder.getId(), "TAG");
			else if (taxDebitOrder.getStatus().equals("AUTH_CHALLENGE")) startChallengeAuthentication(
				taxDebitOrder.getId(), "TAG");
			else DelayedTasks.postDelayed(this, new ActivityRunnable(this, 23), 2500L, false);
		}
	}

	@Subscribe
	public void onEvent(CreditPaymentError event) {
		if (event.request == creditRequest) {
			hideLoading();
			active = true;
			DialogUtils.showEventError(this, event, 1, screenName);
			final Bundle bundle = new Bundle();
			// Sends the server's error code, which may be null, along with the journey name "tag".
			bundle.putString("event_parameter_1", event.errorCode != null ? event.errorCode : null);
			bundle.putString("journey_name", "TAG".toLowerCase());
			AnalyticsTracker.getInstance(this).logBundleEvent(bundle, "slide_to_pay_error");
		}
	}

	@Subscribe
	public void onEvent(TaxDebitStatusEvent event) {
		if (event.request == fetchOrderRequest) {
			taxDebitOrder = event.result;
			if (taxDebitOrder.getStatus().equals("AUTH_FINGERPRINT")) startFingerprintAuthentication(
				taxDebitOrder.getId(), "TAG");
			else if (taxDebitOrder.getStatus().equals("AUTH_CHALLENGE")) startChallengeAuthentication(
				taxDebitOrder.getId(), "TAG");
			else if (taxDebitOrder.getStatus().equals("PAYMENT_REJECTED")) {
				hideLoading();
				// The report action is only offered after an earlier rejection
				final boolean hasOrder = lastErrorStatus != null;
				// Falls back to the recharge error title when the order has none and to "" for a
				// missing message. The bold report text and arrow are added only when hasOrder is
				// true.
				final String message = HtmlFormatter.format(
					taxDebitOrder.getTitle() != null ? taxDebitOrder.getTitle() :
						getString(R.string.toll_tag_recharge_error_title),
					taxDebitOrder.getMessage() != null ? taxDebitOrder.getMessage() : "",
					hasOrder ?
						(" <b>" + getString(R.string.global_report_problem) + "</b> \u2794") : "");
				final NotificationView snackbarView = NotificationView.obtain(this);
				snackbarView.showWithAction(null, message, 300L,
					"ERROR");
				// The action listener is attached only when the report text is shown, so the first
				// rejection has no tappable action.
				if (hasOrder) snackbarView.setActionListener(new ActionListener(3));
				active = true;
				lastErrorStatus = taxDebitOrder.getStatus();
			} else
				DelayedTasks.postDelayed(this, new RunnableAction(this, 2), 2500L, false);
		}
	}

	@Subscribe
	public void onEvent(TaxDebitOrderError event) {
		// Only errors for the pending fetch are handled here; pre-checkout errors go through
		// OrderErrorEvent.
		if (event.request == fetchOrderRequest) {
			hideLoading();
			active = true;
			showError(event);
		}
	}
}
