/*
 * Checks a scanned toll tag serial and then activates the tag for a vehicle. onCreate reads the
 * serial from the intent, picks the session's selected vehicle (or the first listed one), wires
 * the views, shows loading and posts a SerialValidationRequest on the EventBus. Answers come back
 * to the @Subscribe handlers, which act only when the event carries the same request instance this
 * screen last posted. A validation success enables the swipe button. sendActivationRequest posts
 * an ActivateTagRequest; its success or failure opens the completion screen, while an HTTP 402
 * error hands over to the tag order flow. A request-code 374 result re-reads vehicle, serial and
 * order and sends activation again.
 */
package br.com.dormerix.zonaazul.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.databinding.DataBindingUtil;

import br.com.dormerix.zonaazul.model.Order;
import br.com.dormerix.zonaazul.model.TaxDebitOrder;
import br.com.dormerix.zonaazul.model.TollTagActivateBody;
import br.com.dormerix.zonaazul.model.Vehicle;
import br.com.dormerix.zonaazul.utils.DialogUtils;
import br.com.dormerix.zonaazul.utils.DateUtils;
import br.com.dormerix.zonaazul.utils.AppUtils;
import br.com.jalravo.R;

import ga.ActivateTagError;
import ga.ActivateTagFailure;
import ga.ActivateTagRequest;
import ga.ActivateTagSuccess;
import ga.SerialValidationError;
import ga.SerialValidationRequest;
import ga.SerialValidationSuccess;

import java.util.List;

import k.ItemEventListener;

import app.dispatch.AnalyticsTracker;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import pb.SelectionDialog;

import listeners.ClickListener;
import app.base.BaseActivity2;

import sa.TollTagActivateBinding;

import app.session2.SessionManager2;

public class TollTagActivateActivity extends BaseActivity2 {

	public TollTagActivateBinding binding;
	public Vehicle selectedVehicle;
	public SelectionDialog vehicleListDialog;

	/**
	 * Comes from the launching intent in onCreate, and is replaced by the serial returned with a
	 * request-code 374 result.
	 */
	public String serialNumber;
	/**
	 * Only set from a request-code 374 result; while it is null, canProceedWithOrder returns true.
	 */
	public TaxDebitOrder taxDebitOrder;

	/**
	 * Once true it stays true, because later request-code 371 results are ignored.
	 */
	public boolean termsAccepted;
	/**
	 * Kept in step with the swipe button: set true by a validation success, a 374 result or a
	 * non-402 activation error, and false on a 402.
	 */
	public boolean canProceed;

	/**
	 * The event handlers compare against this instance with ==, so answers to other posts of the
	 * same request type are ignored.
	 */
	public SerialValidationRequest serialValidationRequest;
	public ActivateTagRequest activateRequest;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		binding = DataBindingUtil.setContentView(this, R.layout.activity_toll_tag_activate);
		// Pads the bottom by the navigation bar height so the content ends above the system bar.
		binding.container.setPadding(0, 0, 0, AppUtils.getNavigationBarHeight(this));

		screenName = AnalyticsTracker.screenName(null, R.string.screen_toll_tag_vehicle_confirmation, this);

		setSupportActionBar(binding.toolbar.getToolbar());
		if (getSupportActionBar() != null) getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		binding.toolbar.setTitle(R.string.toll_scan_title);

		serialNumber = getIntent().getStringExtra("serialNumber");
		// Without a serial, the method returns before the vehicle list, the click listeners and
		// the validation request are set up.
		if (serialNumber == null) return;

		selectedVehicle = SessionManager2.getSelectedVehicle(this);
		currentVehicle = selectedVehicle;
		binding.setVehicle(selectedVehicle);
		// The vehicle id is only saved when the session has a selected vehicle.
		if (selectedVehicle != null) AppUtils.savePreference(this, "VEHICLE_SELECTED_ID",
			selectedVehicle.getId());
		final List<Vehicle> vehicles = SessionManager2.getVehicles(null);
		// Falls back to the first vehicle only when the session has none selected; the binding
		// keeps the value set above.
		if (vehicles != null && !vehicles.isEmpty() && selectedVehicle == null) selectedVehicle = vehicles.get(0);
		vehicleListDialog = new SelectionDialog(this);
		vehicleListDialog.setItems(vehicles, "Seus ve\u00edculos", R.layout.item_vehicle_version,
			281);
		vehicleListDialog.setItemEventListener(new ItemEventListener(this, 29));

		binding.vehicleSelector.setOnClickListener(new ClickListener(this, 0));

		// Stays disabled until SerialValidationSuccess for this screen's request arrives.
		binding.swipeButton.setEnabled(false);
		binding.swipeButton.setOnClickListener(new ClickListener(this, 1));

		binding.termsLayout.termsRow.getRoot().setOnClickListener(new ClickListener(this, 2));

		binding.termsLayout.privacyLink.setOnClickListener(new ClickListener(this, 3));

		// Loading is hidden by whichever validation handler, success or error, matches this
		// request.
		binding.loading.show();
		serialValidationRequest = new SerialValidationRequest(serialNumber);
		EventBus.getDefault().post(serialValidationRequest);
	}

	@Override
	public final void onResume() {
		super.onResume();
		AnalyticsTracker.getInstance(this).trackScreen(this, screenName);
	}

	/**
	 * Needs selectedVehicle to be non-null, since its plate is read directly. The body carries
	 * only the plate, with its other two arguments null. The request is stored before posting so
	 * the activation handlers can match it.
	 */
	public final void sendActivationRequest() {
		binding.loading.show();
		final String registrationPlate = selectedVehicle.getRegistrationPlate();
		final TollTagActivateBody body = new TollTagActivateBody(registrationPlate, null, null);
		final ActivateTagRequest request = new ActivateTagRequest();
		request.serialNumber = serialNumber;
		request.body = body;
		activateRequest = request;
		EventBus.getDefault().post(activateRequest);
	}

	// Bank slip orders open the order screen instead of continuing
	public final boolean canProceedWithOrder() {
		// A null order or any payment type other than BANKSLIP returns true; for example, "PIX"
		// lets the activation handlers go on.
		final String paymentType = taxDebitOrder != null ? taxDebitOrder.getPaymentType() : null;
		if (paymentType != null && paymentType.equals("BANKSLIP")) {
			openOrder(new Order(taxDebitOrder.getId(), taxDebitOrder.getPaymentMethod(),
				taxDebitOrder.getPaymentType(), taxDebitOrder.getDate() != null ?
				DateUtils.parseDate(taxDebitOrder.getDate()) : null, taxDebitOrder.getTotal(),
				taxDebitOrder.getDueDate(), taxDebitOrder.getDocumentNumber(),
				taxDebitOrder.getQrCode(), taxDebitOrder.getPaymentUrl(),
				taxDebitOrder.getStatus(), taxDebitOrder.getIssuer(),
				taxDebitOrder.getBankAccount(), taxDebitOrder.getHasSentReceipt(),
				taxDebitOrder.getCategory(), taxDebitOrder.getRemainingTime()));
			return false;
		}
		return true;
	}

	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// The swipe button is re-enabled for any result code. Only RESULT_OK re-reads the vehicle,
		// serial and order from the returned intent and sends activation again.
		if (requestCode == 374) {
			binding.swipeButton.setEnabled(true);
			canProceed = true;
			if (resultCode == Activity.RESULT_OK) {
				final Vehicle sessionVehicle = SessionManager2.getSelectedVehicle(this);
				if (sessionVehicle != null) selectedVehicle = sessionVehicle;
				serialNumber = intent.getStringExtra("serialNumber");
				taxDebitOrder = intent.getParcelableExtra("taxDebitOrder");
				sendActivationRequest();
			}
		} else if (requestCode == 371) {
			// A terms result only counts while the terms are not yet accepted.
			if (!termsAccepted) {
				termsAccepted = resultCode == Activity.RESULT_OK;
				binding.setTermsAccepted(termsAccepted);
				binding.swipeButton.requestFocus();
				if (termsAccepted) AnalyticsTracker.getInstance(this).logEvent("agree_terms");
			}
		} else if (requestCode == 325) {
			// Code 325 returns to the dashboard whatever the result code; code 331 does so only
			// when the result code is 5.
			Intent tollTagDashboard = new Intent(this, TollTagDashboardActivity.class);
			tollTagDashboard.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(tollTagDashboard);
			resetFlow();
			finishAfterTransition();
		} else if (requestCode == 331 && resultCode == 5) {
			Intent tollTagDashboard = new Intent(this, TollTagDashboardActivity.class);
			tollTagDashboard.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(tollTagDashboard);
			resetFlow();
			finishAfterTransition();
		} else super.onActivityResult(requestCode, resultCode, intent);
	}

	@Override
	public final void onBackPressed() {
		// Back first closes an open vehicle dialog; it leaves the screen only when no dialog is
		// showing.
		if (vehicleListDialog != null && vehicleListDialog.showing) vehicleListDialog.dismiss(true);
		else {
			finish();
			finishFlow();
		}
	}

	@Subscribe
	public void onEvent(SerialValidationSuccess event) {
		if (event.request == serialValidationRequest) {
			binding.loading.hide();
			canProceed = true;
			binding.swipeButton.setEnabled(true);
		}
	}

	@Subscribe
	public void onEvent(SerialValidationError event) {
		if (event.request == serialValidationRequest) {
			binding.loading.hide();
			DialogUtils.showEventError(this, event, 1, screenName);
		}
	}

	@Subscribe
	public void onEvent(ActivateTagSuccess event) {
		// Activation answers are handled only for this screen's request and when
		// canProceedWithOrder did not divert to a bank slip order.
		if (event.request == activateRequest && canProceedWithOrder()) {
			AnalyticsTracker.getInstance(this).logEvent("confirm_vehicle");
			binding.loading.hide();
			final Intent intent = new Intent(this, TollTagRegisterCompleteShareActivity.class);

			// A null status becomes "", so only "BLOCKED" marks the tag as blocked. For example,
			// "ACTIVE" gives isActivation true and isActivationBlocked false.
			final String status =
				event.result.getStatus() != null ?
					event.result.getStatus() : "";
			final boolean isActivationBlocked =
				status.equals("BLOCKED");

			intent.putExtra("isActivation", !isActivationBlocked);
			intent.putExtra("isActivationBlocked",
				isActivationBlocked);
			startActivity(intent);
		}
	}

	@Subscribe
	public void onEvent(ActivateTagFailure event) {
		// Follows the same extras logic as the success handler and logs a different analytics
		// event.
		if (event.request == activateRequest && canProceedWithOrder()) {
			binding.loading.hide();
			AnalyticsTracker.getInstance(this).logEvent("confirm_vehicle_error");
			final Intent intent = new Intent(this, TollTagRegisterCompleteShareActivity.class);

			final String status =
				event.result.getStatus() != null ? event.result.getStatus() : "";
			final boolean isActivationBlocked =
				status.equals("BLOCKED");

			intent.putExtra("isActivation", !isActivationBlocked);
			intent.putExtra("isActivationBlocked",
				isActivationBlocked);
			startActivity(intent);
		}
	}

	@Subscribe
	public void onEvent(ActivateTagError event) {
		if (event.request == activateRequest) {
			binding.loading.hide();
			// HTTP 402 starts the tag order flow
			final boolean isOrderRequired =
				event.response != null &&
					event.response.raw().code() == 402;
			if (isOrderRequired) {
				// The swipe stays disabled until a request-code 374 result comes back.
				canProceed = false;
				binding.swipeButton.setEnabled(false);
				openTagFlow("TAG", null, null, serialNumber, null);
			} else {
				binding.swipeButton.setEnabled(true);
				canProceed = true;
				DialogUtils.showEventError(this, event, 1, screenName);
			}
		}
	}
}
