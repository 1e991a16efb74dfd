/*
 * Shows a vehicle's IPVA tax debits and takes payment for them through request and reply events on
 * the default EventBus. dispatchPending posts either a debit lookup or an order fetch, depending
 * on checkoutState, and keeps the posted object in a field. Each @Subscribe handler acts only on a
 * reply whose target or request is that same instance. A lookup reply fills checkout, the list
 * header, the footer disclaimer and the debit status, while a failed lookup maps the HTTP code to
 * a status. submitPayment posts a tax order whose reply either starts fingerprint or challenge
 * authorization or schedules a delayed callback.
 */
package br.com.dormerix.zonaazul.activity;

import br.com.dormerix.zonaazul.utils.DialogUtils;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.recyclerview.widget.LinearLayoutManager;

import br.com.dormerix.zonaazul.App;
import br.com.dormerix.zonaazul.model.Message;
import br.com.dormerix.zonaazul.model.MonthlyPayment;
import br.com.dormerix.zonaazul.model.Order;
import br.com.dormerix.zonaazul.model.OrderPaymentRequest;
import br.com.dormerix.zonaazul.model.PaymentFingerprintBody;
import br.com.dormerix.zonaazul.model.TaxOrderRequest;
import br.com.dormerix.zonaazul.model.TaxRequestDate;
import br.com.dormerix.zonaazul.model.TrustedDeviceSheet;
import br.com.dormerix.zonaazul.model.VehicleDebitRequest;
import br.com.dormerix.zonaazul.model.VehicleDebitStatus;
import br.com.dormerix.zonaazul.model.VehicleTaxes;
import br.com.jalravo.R;

import adapters.ActivationBalanceHeaderItem;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import text.TextJoiner;

import decoration.SpacingItemDecoration;

import app.dispatch.AnalyticsTracker;

import api.ApiClient;

import okhttp3.ResponseBody;

import app.api.callback.VehicleTaxesEvent;
import app.api.callback.ScheduleFailure;
import app.api.callback.LabelNumberPair;
import app.api.callback.TaxDebitOrderEvent;
import app.api.callback.PaymentFailureEvent;
import app.api.callback.TaxOrderHolder;
import app.api.callback.TaxDebitOrderDetailEvent;
import app.api.callback.DebitEvent;
import app.api.callback.TicketFailedEvent;

import retrofit2.Converter;
import retrofit2.Response;

import s8.DateParser;
import s8.RemoteConfig;
import br.com.dormerix.zonaazul.utils.DelayedTasks;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import y6.BaseCheckoutActivity;
import y6.DelayedCallback;
import y6.DelayedRunnable;
import y6.ItemAdapter;
import y6.TaxItemListener;

public class VehicleIpvaActivity extends BaseCheckoutActivity {
	/**
	 * Fallback for selectedIndex when nothing was restored or a restored index is outside the
	 * current list.
	 */
	public static final int INITIAL_INDEX = 0;
	public ItemAdapter taxAdapter;
	/**
	 * Raw list of VehicleTaxes shown by taxAdapter; it is null when there is no checkout or when a
	 * single item turned the status into SOON.
	 */
	public List taxItems;
	/**
	 * Comes from event.includeFees on a lookup reply or event.paid on an order reply. While true,
	 * the lookup handler schedules a delayed reload and the payment-disabled disclaimer is not
	 * used.
	 */
	public boolean reloading;
	/**
	 * Each of these request fields is replaced on every post, so a reply to an older request no
	 * longer matches by identity and is ignored.
	 */
	public DebitEvent preCheckoutEvent;
	public TaxOrderHolder paymentRequestEvent;
	public LabelNumberPair fetchOrderEvent;
	/**
	 * Kept after submitPayment so the purchase tracked in the order reply can report it.
	 */
	public String redeemCode;

	@Override
	public final void onSaveInstanceState(Bundle state) {
		// These keys are read back in onCreate, and "selectedInstallment" is also the extra name
		// read in onActivityResult.
		state.putParcelable("selectedInstallment", selectedTax);
		state.putInt("selectedTaxInstallmentIndex", selectedIndex);
		super.onSaveInstanceState(state);
	}

	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any returned intent carrying an installment replaces the selection, whatever the result
		// code.
		if (data != null && data.getParcelableExtra("selectedInstallment") != null) {
			selectedTax = data.getParcelableExtra("selectedInstallment");
		}

		// Result code 5 with a notification bundle drops the shown order, restarts the debit
		// lookup without showing progress and then handles the notification. Every other result
		// goes to the base class.
		if (resultCode == 5 && data != null && data.getBundleExtra("NOTIFICATION_MESSAGE_BUNDLE") != null) {
			binding.setOrder(null);
			checkoutState = "PRE_CHECKOUT";
			dispatchPending(false);
			handleNotification(data);
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public final void onCreate(Bundle state) {
		screenName = AnalyticsTracker.screenName(R.string.screen_ipva, this, null);

		// Locale.ROOT keeps the lowercase result "ipva" the same on every device locale, including
		// those with special casing rules for I.
		productType = "IPVA".toLowerCase(java.util.Locale.ROOT);
		titleRes = R.string.vehicle_ipva_title;
		super.onCreate(state);

		// Restores the selection only when the activity is recreated; the index defaults to
		// INITIAL_INDEX.
		if (state != null) {
			selectedTax = state.getParcelable("selectedInstallment");
			selectedIndex = state.getInt("selectedTaxInstallmentIndex", INITIAL_INDEX);
		}

		binding.setOrder(null);
		taxAdapter = new ItemAdapter(this, this, R.layout.item_ipva_of_vehicle, 120, 20);
		taxAdapter.formInputListener = new TaxItemListener(this);
		taxAdapter.lifecycleListener = new TaxItemListener(this);

		binding.recycler.setLayoutManager(new LinearLayoutManager(this));
		SpacingItemDecoration differentAreaDecoration = new SpacingItemDecoration(0, 0, 0, true);
		binding.recycler.addItemDecoration(differentAreaDecoration);
		binding.recycler.setAdapter(taxAdapter);
	}

	@Subscribe
	public void onEvent(VehicleTaxesEvent event) {
		// Identity comparison, not equals: only the reply to the most recent lookup posted by
		// dispatchPending is handled.
		if (event.target == preCheckoutEvent) {
			this.checkout = event.vehicleTaxesCheckout;
			reloading = event.includeFees;

			order = checkout != null ? checkout.getOrder() : null;
			binding.setStatusInformation(checkout != null ? checkout.getStatusInformation() : null);
			Date referenceDate = checkout == null || checkout.getReferenceDate() == null ? null : checkout.getReferenceDate();
			updateHeader(taxAdapter, referenceDate, reloading);
			updateDisclaimer(reloading);

			// Statuses that need authorization return early, leaving progress visible and skipping
			// the order and tax refresh below. A non-null order must carry a non-null status here.
			if (order != null && order.getStatus().equals("AUTH_FINGERPRINT")) {
				if (!binding.progressView.isShowing())
					showProgress();
				authorizeFingerprint(order.getId(), order.getCategory());
				return;
			} else if (order != null && order.getStatus().equals("AUTH_CHALLENGE")) {
				if (!binding.progressView.isShowing())
					showProgress();
				authorizeChallenge(order.getId(), order.getCategory());
				return;
			} else if (reloading) {
				new Handler().postDelayed(new DelayedRunnable(8, this), 2000);
			} else {
				// A payment-pending order, matched case-insensitively, is copied field by field
				// into a new pendingOrder that is bound to the view.
				if (order != null && (order.getStatus().equalsIgnoreCase("PAYMENT_PENDING") || order.getStatus().equalsIgnoreCase("PENDING"))) {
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
			}

			// An existing order takes precedence over the item list. When there is neither an
			// order nor items, progress is left as it is.
			if (order != null) {
				hideProgress();
				updateOrderView(order);
				updateTaxes(false);
				showOrderStatus(true);
			} else if (checkout != null && checkout.getItems() != null) {
				updateTaxes(false);
				hideProgress();
			}
		}
	}

	@Override
	public final void onPreCheckout(Long id) {
		checkoutState = "PRE_CHECKOUT";
		dispatchPending(false);
	}

	@Subscribe
	public void onEvent(TicketFailedEvent event) {
		if (event.request == preCheckoutEvent) {
			String status = null;
			String title = event.title;
			String message = event.message;
			String actionLabel = null;

			boolean paymentEnabled = checkout != null && Boolean.TRUE.equals(checkout.getPaymentEnabled());
			Response<?> response = event.response;
			// The HTTP codes are checked first, so a 409, 412 or 417 wins over event.error. For
			// example, a 503 with no error becomes EXCEPTION, and a 404 with no error becomes
			// ERROR.
			if (response != null && response.code() == 409) {
				AnalyticsTracker.getInstance(this).trackEvent(screenName, productType, "view", "document-mismatch", null, false);
				status = "RENAVAM_ERROR";
			} else if (response != null && response.code() == 412) {
				AnalyticsTracker.getInstance(this).trackEvent(screenName, productType, "view", "state-mismatch", null, false);
				status = "OUT_CITY";
			} else if (response != null && response.code() == 417) {
				ResponseBody errorBody = response.errorBody();
				// The 417 error body is parsed as a TrustedDeviceSheet whose title, text and
				// action label replace the event's. If parsing throws, the exception is only
				// printed and the event's title and message stay.
				Converter errorConverter = ApiClient.createRetrofit().responseBodyConverter(TrustedDeviceSheet.class, null, null);
				TrustedDeviceSheet sheet = null;
				try {
					if (errorBody != null) sheet = (TrustedDeviceSheet) errorConverter.convert(errorBody);

					if (sheet != null) {
						title = sheet.getTitle();
						message = sheet.getText();
						actionLabel = sheet.getActionLabel();
					}
				} catch (IOException ex) {
					ex.printStackTrace();
				}

				AnalyticsTracker.getInstance(this).trackEvent(screenName, productType, "view", "missing-document", null, false);
				status = "NO_RENAVAM";
			} else if (event.error != null) {
				showError(event);
				status = "ERROR";
			} else {
				if (response != null && response.code() >= 500) {
					status = "EXCEPTION";
					AnalyticsTracker.getInstance(this).trackEvent(screenName, productType, "error", event.message, null, false);
				} else {
					AnalyticsTracker.getInstance(this).trackEvent(screenName, productType, "error", event.message, null, false);
					status = "ERROR";
				}
			}

			// Uses vehicle, while the success path in updateTaxes uses activeVehicle.
			showDebitStatus(this.debitStatus = new VehicleDebitStatus("IPVA", vehicle, status, title, message, actionLabel, event.errorType, paymentEnabled));

			// Removes the header and items so no debits from an earlier lookup stay on screen
			// beside the error status.
			taxAdapter.clearHeaders();
			taxAdapter.setItems(null);

			hideProgress();
		}
	}

	@Override
	public final void updateHeader(ItemAdapter adapter, Date referenceDate, boolean reloading) {
		TaxRequestDate headerItem = null;
		if (referenceDate != null) {
			String date = DateParser.format("dd/MM/yyyy", referenceDate);
			String label = String.format(getString(R.string.reference_date), date);
			headerItem = new TaxRequestDate(label, reloading);
		}

		VehicleTaxes taxItem = null;
		if (taxItems != null && !taxItems.isEmpty()) {
			// selectedTax wins even if it is not one of the current taxItems.
			taxItem = selectedTax == null ? (VehicleTaxes) taxItems.get(0) : selectedTax;
		}

		if (taxItem != null) {
			taxItem.setVehicle(activeVehicle);
			taxItem.setTaxRequestDate(headerItem);
		}

		if (taxItem == null) {
			if (adapter != null)
				adapter.clearHeaders();
		} else {
			if (adapter != null) {
				// atualiza ou seta header e item selecionado
				if (adapter.headerItems.isEmpty()) {
					adapter.clearHeaders();
					adapter.addHeader(new ActivationBalanceHeaderItem(taxItem, 2, R.layout.header_ipva, 120));
				} else if (adapter.headerItems.size() == 1) {
					ActivationBalanceHeaderItem headerFilterItem = (ActivationBalanceHeaderItem) adapter.headerItems.get(0);
					headerFilterItem.data = taxItem;
					adapter.notifyDataSetChanged();
				}
			}
		}
	}

	public final void updateDisclaimer(boolean reloading) {
		// The default disclaimer is replaced by the payment-disabled one only when a checkout
		// exists, payment is off and no reload is pending.
		String disclaimerStr = RemoteConfig.getString("disclaimer_ipva");

		if (checkout != null && !checkout.getPaymentEnabled() && !reloading) {
			disclaimerStr = RemoteConfig.getString("disclaimer_taxes_payment_disabled");
		}

		// A null or empty remote string leaves footerItem holding whatever it held before.
		if (disclaimerStr != null && !disclaimerStr.isEmpty()) {
			String learnMore = getString(R.string.global_learn_more_link);
			StringBuilder disclaimerTxt = TextJoiner.join(disclaimerStr, " ").append(learnMore);
			footerItem = new ActivationBalanceHeaderItem(disclaimerTxt.toString(), 1, R.layout.footer_disclaimer, 54);
		}

		taxAdapter.clearFooters();
		int itemCount = checkout != null && checkout.getItems() != null ? checkout.getItems().size() : 0;
		// The footer appears only with at least one item, and not when the only item is due SOON.
		// For example, one SOON item gives no footer, and two items give the footer.
		if (footerItem != null && itemCount > 0) {
			if (!(itemCount == 1 && ((VehicleTaxes) checkout.getItems().get(0)).getDueStatus().equals("SOON")))
				taxAdapter.addFooter(footerItem);
		}
	}

	@Override
	public final void updateTaxes(boolean error) {
		// An error refresh drops the checkout, so the count below becomes 0 and every derived
		// value becomes null.
		if (error)
			this.checkout = null;

		int itemCount = checkout == null || checkout.getItems() == null ? 0 : checkout.getItems().size();

		String status = null;
		String title = null;
		String message = null;
		// Exactly one item due SOON turns the whole status into SOON, using that item's title and
		// description. Because status is then non-null, taxItems becomes null and the list is
		// emptied.
		if (itemCount == 1) {
			VehicleTaxes tax = (VehicleTaxes) checkout.getItems().get(0);
			if (tax.getDueStatus().equals("SOON")) {
				status = "SOON";
				title = tax.getTitle();
				message = tax.getDescription();
			}
		}

		boolean paymentEnabled = checkout != null && Boolean.TRUE.equals(checkout.getPaymentEnabled());
		order = checkout != null && checkout.getOrder() != null ? checkout.getOrder() : null;

		Float total = null;
		if (checkout != null) {
			total = checkout.getTotal();
		} else if (order != null) {
			total = order.getTotal();
		}

		Float subtotal = null;
		if (checkout != null) {
			subtotal = checkout.getSubtotal();
		} else if (order != null) {
			subtotal = order.getSubtotal();
		}

		Float totalDisplay = checkout != null ? checkout.getTotalDisplay() : null;
		Float transactionCost = checkout != null ? checkout.getTransactionCost() : null;

		Float serviceFee = null;
		if (checkout != null) {
			serviceFee = checkout.getServiceFee();
		} else if (order != null) {
			serviceFee = order.getServiceFee();
		}

		String footerText = checkout != null ? checkout.getFooterPaymentText() : null;
		Message successMessage = checkout != null ? checkout.getSuccessMessage() : null;

		// The new status is stored in debitStatus before being shown, so later tracking and
		// installment handling read this one.
		showDebitStatus(this.debitStatus = new VehicleDebitStatus("IPVA", activeVehicle, itemCount, total, subtotal, totalDisplay, transactionCost, serviceFee, null, null, order, footerText, paymentEnabled, error, status, title, message, null, null, successMessage));
		taxItems = checkout != null && status == null ? checkout.getItems() : null;

		// The header date is the current time, replacing the checkout reference date set by the
		// VehicleTaxesEvent handler.
		final Date referenceDate = new Date();
		updateHeader(taxAdapter, referenceDate, reloading);
		taxAdapter.setItems(taxItems);

		// In single-choice mode an out-of-range index falls back to the first item. For example, a
		// restored index 3 with two items becomes 0. The chosen item then replaces the debit
		// status with its own totals.
		if (checkout != null && checkout.getSingleChoice() && taxItems != null && taxItems.size() > 0) {
			if (selectedIndex < 0 || selectedIndex >= taxItems.size())
				selectedIndex = INITIAL_INDEX;
			selectedTax = (VehicleTaxes) taxItems.get(selectedIndex);
			showSelectedInstallment();
		}

		// AnalyticsTracker is not tracked for an error refresh.
		if (error) return;

		// "has-debits" is tracked only for an OK status with a non-empty list. A SOON status with
		// a list tracks "available-soon" or "no-debits" depending on its size.
		if (debitStatus.getStatus().equals("OK") && taxItems != null && taxItems.size() > 0) {
			AnalyticsTracker.getInstance(this).trackEvent(screenName, productType, "view", "has-debits", null, false);
		} else if (debitStatus.getStatus().equals("SOON") && taxItems != null) {
			AnalyticsTracker.getInstance(this).trackEvent(screenName, productType, "view", taxItems.size() > 0 ? "available-soon" : "no-debits", null, false);
		}
	}

	/**
	 * Needs non-null selectedTax and checkout. The installment's footer text is preferred over the
	 * checkout's. The status is bound directly rather than through showDebitStatus.
	 */
	public final void showSelectedInstallment() {
		String footerText = selectedTax.getFooterPaymentText() != null ? selectedTax.getFooterPaymentText() : checkout.getFooterPaymentText();
		this.debitStatus = new VehicleDebitStatus("IPVA", activeVehicle, 1, selectedTax.getTotal(), selectedTax.getSubtotal(), selectedTax.getTotalDisplay(), null, null, null, null, order, footerText, checkout.getPaymentEnabled(), false, null, null, null, null, null, null);
		binding.setDebitStatus(debitStatus);
	}

	@Override
	public final void reloadCheckout() {
		checkoutState = "PRE_CHECKOUT";
		dispatchPending(true);
	}

	@Override
	public final void submitPayment(OrderPaymentRequest params, PaymentFingerprintBody fingerprint) {
		// Progress is shown before validation; when checkPaymentInput returns false, nothing is
		// posted here.
		showProgress();

		if (checkPaymentInput(params.getPaymentMethod(), params, fingerprint)) {
			Long validateId = params.getMethodId();

			redeemCode = params.getRedeemCode();
			TaxOrderRequest paymentRequest = new TaxOrderRequest();
			paymentRequest.setPaymentMethodId(validateId);
			paymentRequest.setRedeemCode(redeemCode);
			paymentRequest.setTfa(params.getTfa());

			paymentRequest.setToken(params.getToken());
			paymentRequest.setTokenType(params.getTokenType());
			paymentRequest.setWalletCardProcessor(params.getWalletCardProcessor());
			paymentRequest.setWalletCardType(params.getWalletCardType());
			paymentRequest.setWalletAuthorizationAmount(params.getWalletAuthorizationAmount());
			// Vehicle data fills the request, so vehicle must be non-null at this point.
			paymentRequest.setRegistrationPlate(vehicle.getRegistrationPlate());
			paymentRequest.setOwnersDocument(vehicle.getOwnersDocument());
			paymentRequest.setRegistrationCode(vehicle.getRenavam());
			paymentRequest.setState(vehicle.getState());

			// parcelas definidas para o parcelamento
			MonthlyPayment monthlyPayment = params.getMonthlyPayment();
			if (monthlyPayment != null) {
				paymentRequest.setMonthlyInstallments(monthlyPayment.getInstallments());
				paymentRequest.setMonthlyInstallmentValue(monthlyPayment.getInstallmentValue());
			}

			ArrayList<Long> taxIds = new ArrayList<>();
			// With a selection, only its id is sent. Otherwise every checkout item with a positive
			// id is sent. For example, ids 5, null, 0 and 7 give [5, 7].
			if (selectedTax == null) {
				if (checkout != null && checkout.getItems() != null) {
					for (Object item : checkout.getItems()) {
						VehicleTaxes tax = (VehicleTaxes) item;
						if (tax.getId() != null && tax.getId() > 0)
							taxIds.add(tax.getId());
					}
				}
			} else {
				taxIds.add(selectedTax.getId());
			}

			paymentRequest.setId(taxIds);
			paymentRequest.setFingerprint(fingerprint);

			submitting = true;
			// The event is kept so that TaxDebitOrderDetailEvent and PaymentFailureEvent handlers match only
			// this request.
			paymentRequestEvent = new TaxOrderHolder("ipva", paymentRequest);
			EventBus.getDefault().post(paymentRequestEvent);
		}
	}

	@Subscribe
	public void onEvent(TaxDebitOrderDetailEvent event) {
		// Only the reply to the latest payment post is handled. The order received turns
		// single-choice off so the list no longer drives installment selection.
		if (event.target == paymentRequestEvent) {
			order = event.taxDebitOrder;
			updateOrderView(order);

			if (checkout != null)
				checkout.setSingleChoice(false);
			taxAdapter.notifyDataSetChanged();

			// The payment type for tracking falls back in order: the order's non-empty
			// paymentType, then the payment method's type, then "CREDIT".
			String paymentType = order.getPaymentType() != null && !order.getPaymentType().isEmpty() ? order.getPaymentType() : null;
			if (paymentType == null) {
				paymentType = order.getPaymentMethod() != null && order.getPaymentMethod().getType() != null ? order.getPaymentMethod().getType() : "CREDIT";
			}

			String plate = vehicle != null ? vehicle.getRegistrationPlate() : null;
			String monthlyInstallments = order.getMonthlyInstallments() != null ? order.getMonthlyInstallments().toString() : null;
			String monthlyInstallmentValue = order.getMonthlyInstallmentValue() != null ? order.getMonthlyInstallmentValue().toString() : null;
			AnalyticsTracker.getInstance(this).trackPurchase(null, order.getTotal(), order.getId(), "IPVA", paymentType, plate, monthlyInstallments, monthlyInstallmentValue, redeemCode);

			// Authorization statuses return early with progress shown. Otherwise progress is
			// hidden and DelayedCallback with 1 runs after 2500 ms.
			if (order != null && order.getStatus().equals("AUTH_FINGERPRINT")) {
				if (!binding.progressView.isShowing())
					showProgress();
				authorizeFingerprint(order.getId(), order.getCategory());
				return;
			} else if (order != null && order.getStatus().equals("AUTH_CHALLENGE")) {
				if (!binding.progressView.isShowing())
					showProgress();
				authorizeChallenge(order.getId(), order.getCategory());
				return;
			}

			hideProgress();
			DelayedTasks.postDelayed(this, new DelayedCallback(this, 1), 2500, false);
		}
	}

	@Subscribe
	public void onEvent(PaymentFailureEvent event) {
		// Sets errorHandled after showing the payment error dialog for this request.
		if (event.request == paymentRequestEvent) {
			hideProgress();
			DialogUtils.showPaymentError(this, event, 1, screenName);
			errorHandled = true;
		}
	}

	@Subscribe
	public void onEvent(TaxDebitOrderEvent event) {
		// An order fetch reply refreshes the header with the current time and the paid flag, then
		// follows the same authorization branching as a payment reply. Without authorization, it
		// schedules DelayedCallback with 0 after 2500 ms.
		if (event.target == fetchOrderEvent) {
			reloading = event.paid;
			updateHeader(taxAdapter, new Date(), reloading);
			updateOrderView(event.taxDebitOrder);
			updateDisclaimer(reloading);

			if (event.taxDebitOrder != null && event.taxDebitOrder.getStatus().equals("AUTH_FINGERPRINT")) {
				if (!binding.progressView.isShowing())
					showProgress();
				authorizeFingerprint(event.taxDebitOrder.getId(), event.taxDebitOrder.getCategory());
				return;
			} else if (event.taxDebitOrder != null && event.taxDebitOrder.getStatus().equals("AUTH_CHALLENGE")) {
				if (!binding.progressView.isShowing())
					showProgress();
				authorizeChallenge(event.taxDebitOrder.getId(), event.taxDebitOrder.getCategory());
				return;
			}

			hideProgress();
			DelayedTasks.postDelayed(this, new DelayedCallback(this, 0), 2500, false);
		}
	}

	@Subscribe
	public void onEvent(ScheduleFailure event) {
		// A failure of the current order fetch hides progress, marks the error as handled and
		// shows it.
		if (event.request == fetchOrderEvent) {
			hideProgress();
			errorHandled = true;
			showError(event);
		}
	}

	@Override
	public final void dispatchPending(boolean clearTaxes) {
		// No state means nothing to dispatch. clearTaxes only decides whether progress is shown
		// first.
		if (checkoutState == null) return;

		if (clearTaxes) {
			showProgress();
		}

		// A lookup needs a vehicle and a fetch needs an order. In any other case nothing is
		// posted, even if progress was just shown.
		if (checkoutState.equals("PRE_CHECKOUT") && vehicle != null) {
			VehicleDebitRequest params = new VehicleDebitRequest(vehicle.getRegistrationPlate(), vehicle.getRenavam(), vehicle.getOwnersDocument(), vehicle.getState());
			// The lookup asks for GOOGLEPAY only when the app's Google Pay readiness event reports
			// a payment method.
			String paymentType = ((App) getApplication()).googlePayService.googlePayIsReadyEvent.hasPaymentMethod ? "GOOGLEPAY" : null;
			preCheckoutEvent = new DebitEvent(productType, params, paymentType, null, null, null);
			EventBus.getDefault().post(preCheckoutEvent);
		} else if (checkoutState.equals("FETCH_ORDER") && order != null) {
			// A fresh LabelNumberPair is built on each fetch, so the reply handlers match only
			// this order request.
			fetchOrderEvent = new LabelNumberPair("ipva", order.getId());
			EventBus.getDefault().post(fetchOrderEvent);
			AnalyticsTracker.getInstance(this).trackEvent(screenName, productType, "view", "payment-processing", null, false);
		}
	}
}
