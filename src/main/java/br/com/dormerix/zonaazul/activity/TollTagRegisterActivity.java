/*
 * Collects a recipient, phone and delivery address for a toll tag and looks up shipping for the
 * zip code. It then either confirms the address of an existing tag order or buys a new tag.
 * Network work goes through EventBus: each step stores its request object in a field and posts it,
 * and each @Subscribe handler acts only when the event carries that same instance, so responses to
 * other or older requests are ignored. The main path is submitNewAddress, then
 * AddressSuccessEvent, then openAddressConfirmation (result code 101), then a TagOrderRequest, a
 * purchase or submitOrder. Purchase results lead to fingerprint or challenge authentication or to
 * handleOrderStatus.
 */
package br.com.dormerix.zonaazul.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.core.view.ViewCompat;
import androidx.databinding.DataBindingUtil;

import br.com.dormerix.zonaazul.App;
import br.com.dormerix.zonaazul.activity.dialog.AddressConfirmationDialog;
import br.com.dormerix.zonaazul.model.LastAddressesDelivered;
import br.com.dormerix.zonaazul.model.Message;
import br.com.dormerix.zonaazul.model.Order;
import br.com.dormerix.zonaazul.model.OrderPaymentRequest;
import br.com.dormerix.zonaazul.model.PaymentFingerprintBody;
import br.com.dormerix.zonaazul.model.PaymentMethod;
import br.com.dormerix.zonaazul.model.ProductBuyRequest;
import br.com.dormerix.zonaazul.model.Shipment;
import br.com.dormerix.zonaazul.model.TagOrder;
import br.com.dormerix.zonaazul.model.TollTagOrderRequestBody;
import br.com.dormerix.zonaazul.model.User;
import br.com.dormerix.zonaazul.model.Vehicle;
import br.com.dormerix.zonaazul.activity.tag.old.TollTagRegisterCompleteShareActivity;
import br.com.dormerix.zonaazul.model.UserAddress;
import br.com.dormerix.zonaazul.utils.DialogUtils;
import br.com.dormerix.zonaazul.utils.DelayedTasks;
import br.com.dormerix.zonaazul.utils.AppUtils;
import br.com.dormerix.zonaazul.view.FormMaskedInputView;
import br.com.jalravo.R;

import da.ServiceLocator;

import result.ApiResult;


import retrofit2.Converter;
import retrofit2.Response;

import ga.AddressErrorEvent;
import ga.AddressRequest;
import ga.AddressSuccessEvent;
import app.api.callback.OrderRequestFailure;
import app.api.callback.OrderRequest;
import app.api.callback.CheckoutStatusLoadedEvent;
import ga.PurchaseErrorEvent;
import ga.PurchaseRequest;
import ga.PurchaseSuccessEvent;
import ga.TagOrderErrorEvent;
import ga.TagOrderRequest;
import ga.TagOrderSuccessEvent;

import java.io.IOException;

import app.dispatch.AnalyticsTracker;

import app.validation.InputValidator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import n0.FormReceiver;

import o1.RecyclerUtils;

import okhttp3.ResponseBody;

import p8.StateOptions;

import y6.ItemAdapter;

import q8.ActivityRunnable;
import app.base.BaseActivity2;
import q8.ClickAction;
import accountflow.FormListener;
import br.com.dormerix.zonaazul.utils.ViewClickListener;

import sa.TollTagRegisterBinding;

import app.session2.SessionManager2;

import app.clicks.ClickDebouncer;

public class TollTagRegisterActivity extends BaseActivity2 {

	public static final int NONE = 0;
	/**
	 * Unit shipping fee, taken from the first shipment loaded and kept across recreation.
	 * submitOrder divides the charged amount by it to derive the quantity.
	 */
	public Float originalFee;
	public String registrationPlate;
	public String state;
	public String recipient;
	public String phoneNumber;
	/**
	 * Comes from the launching intent. "REJECTED" or "NEEDS_REVIEW" makes the delivery
	 * instructions field mandatory in validateForm.
	 */
	public String tagStatus;
	/**
	 * Set only from the terms screen result (request 371), or forced true when saved state is
	 * restored.
	 */
	public boolean termsAccepted;
	/**
	 * Set true when the confirmation dialog returns OK and cleared by submitOrder.
	 * onSaveInstanceState always writes this key, so onCreate's restore branch runs on any
	 * recreation whatever the value.
	 */
	public boolean tryPayment;
	/**
	 * While true, submitNewAddress does nothing. It is set when the address already has a zip code
	 * or was restored.
	 */
	public boolean addressLoaded;
	/**
	 * When true, a successful address lookup goes straight to the confirmation dialog instead of
	 * filling the form.
	 */
	public boolean addressConfirmed;
	public FormMaskedInputView zipCodeInput;
	public FormMaskedInputView cityInput;
	public FormMaskedInputView districtInput;
	public FormMaskedInputView streetInput;
	public FormMaskedInputView numberInput;
	public FormMaskedInputView complementInput;
	public FormMaskedInputView instructionsInput;
	public final FormReceiver receiver = new FormReceiver(this, 23);
	public FormMaskedInputView nameInput;
	public FormMaskedInputView phoneInput;
	public EditText stateField;
	public FormMaskedInputView tagSerialInput;
	/**
	 * The four request fields below hold the instance last posted. Event handlers compare by
	 * reference to tell their own responses apart.
	 */
	public AddressRequest addressRequest;
	public PurchaseRequest purchaseRequest;
	public TagOrderRequest tagOrderRequest;
	public TollTagRegisterBinding binding;
	public OrderRequest orderRequest;
	/**
	 * Latest order from a purchase or status event. requestOrder needs it to be non-null.
	 */
	public Order order;
	/**
	 * Existing tag order passed in or returned by the dialog. When present the screen confirms an
	 * address: different title, no quantity or fee, and a TagOrderRequest instead of a purchase.
	 */
	public TagOrder tollTagOrder;
	public UserAddress userAddress;
	/**
	 * Shipping data from the last address lookup. It decides between the purchase path and
	 * submitOrder after confirmation.
	 */
	public Shipment shipment;
	public ItemAdapter adapter;
	/** The screen's name for analytics. */
	public String screenName;
	public boolean screenTrackingEnabled;
	/** The stored vehicle, read when the intent gives no plate. */
	public Vehicle vehicle;

	/**
	 * Reads the intent extras, fills the form from the order, the last delivered address or the
	 * logged-in user, and configures the input masks and listeners. It then either restores a
	 * saved address or schedules a delayed task.
	 */
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		binding = DataBindingUtil.setContentView(this, R.layout.activity_toll_tag_register);

		// Keep the list and the submit button clear of the navigation bar
		int navigationBarHeight = AppUtils.getNavigationBarHeight(this);
		binding.stateList.setPadding(0, 0, 0, navigationBarHeight);
		ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) binding.submitButton.getLayoutParams();
		layoutParams.bottomMargin = navigationBarHeight + (int) AppUtils.dpToPx(20.0F);
		binding.submitButton.setLayoutParams(layoutParams);

		// Name used for screen tracking in onResume and passed to every error dialog.
		screenName = AnalyticsTracker.screenName(null, R.string.screen_toll_tag_personal_data, this);
		screenTrackingEnabled = true;

		tagStatus = getIntent().getStringExtra("tagStatus");
		registrationPlate = getIntent().getStringExtra("registrationPlate");
		tollTagOrder = getIntent().getParcelableExtra("tollTagOrder");
		LastAddressesDelivered lastAddressesDelivered = getIntent().getParcelableExtra("lastAddressesDelivered");

		final boolean hasOrder = (tollTagOrder != null);

		binding.setHasOrder(hasOrder);

		if (tollTagOrder != null) {
			userAddress = tollTagOrder.getAddress();
		}

		// Applied after the order's address, so the last delivered address wins when both are
		// present.
		if (lastAddressesDelivered != null) {
			userAddress = lastAddressesDelivered.getAddress();
			phoneNumber = lastAddressesDelivered.getPhone();
			recipient = lastAddressesDelivered.getRecipient();
		}

		// Falls back to the stored vehicle's plate only when the intent gave none.
		if (registrationPlate == null) {
			if (vehicle == null) vehicle = SessionManager2.getVehicle(this);
			if (vehicle != null) {
				registrationPlate = vehicle.getRegistrationPlate();
			}
		}

		setSupportActionBar(binding.header.getToolbar());
		if (getSupportActionBar() != null) {
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		}

		binding.header.setTitle(tollTagOrder != null ? R.string.zul_confirm_address : R.string.zul_toll_subscribe);

		// Guarantees a non-null address, because the zip check and setState below dereference it.
		if (userAddress == null) {
			userAddress = new UserAddress();
		}

		if (savedInstanceState != null && savedInstanceState.containsKey("originalFee")) {
			originalFee = savedInstanceState.getFloat("originalFee");
		}

		nameInput = binding.nameInput;
		phoneInput = binding.phoneInput;
		zipCodeInput = binding.zipCodeInput;
		cityInput = binding.cityInput;
		districtInput = binding.districtInput;
		streetInput = binding.streetInput;
		numberInput = binding.numberInput;
		complementInput = binding.complementInput;
		instructionsInput = binding.instructionsInput;

		FormListener formListener = new FormListener(this);

		nameInput.setKeyboardSubmitListener(formListener);
		phoneInput.setKeyboardSubmitListener(formListener);
		zipCodeInput.setKeyboardSubmitListener(formListener);
		cityInput.setKeyboardSubmitListener(formListener);
		districtInput.setKeyboardSubmitListener(formListener);
		streetInput.setKeyboardSubmitListener(formListener);
		numberInput.setKeyboardSubmitListener(formListener);
		complementInput.setKeyboardSubmitListener(formListener);
		instructionsInput.setKeyboardSubmitListener(formListener);

		// Autofill hints exist only from API 26. Fields that no standard hint describes opt out of
		// autofill.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			nameInput.getEditText().setAutofillHints("personName");
			phoneInput.getEditText().setAutofillHints("phoneNational");
			zipCodeInput.getEditText().setAutofillHints("postalCode");
			cityInput.getEditText().setAutofillHints("addressLocality");
			districtInput.getEditText().setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO);
			streetInput.getEditText().setAutofillHints("streetAddress");
			numberInput.getEditText().setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO);
			complementInput.getEditText().setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO);
			instructionsInput.getEditText().setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO);
		}

		nameInput.setReceiver(receiver);
		phoneInput.setReceiver(receiver);
		phoneInput.setDigits("0123456789");
		// Eleven digit slots, matching the 11-digit trim applied to the prefilled phone below.
		phoneInput.setMask("(##) #####-####");
		phoneInput.setValidator(new InputValidator(27));
		zipCodeInput.setReceiver(receiver);
		// Eight-digit zip; submitNewAddress strips the dash before sending it.
		zipCodeInput.setMask("#####-###");
		zipCodeInput.getEditText().setOnFocusChangeListener(new com.google.android.material.datepicker.ZipCodeFocusListener(this, 3));
		cityInput.setReceiver(receiver);
		districtInput.setReceiver(receiver);
		streetInput.setReceiver(receiver);
		numberInput.setDigits("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789 ");
		numberInput.setReceiver(receiver);
		complementInput.setDigits("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789.:-/ ");
		complementInput.setReceiver(receiver);
		instructionsInput.setDigits("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789.:-/ ");
		instructionsInput.setReceiver(receiver);
		stateField = binding.stateInput;

		// Adapter for the state picker list, filled with every state option.
		adapter = new ItemAdapter(this, this, 18);
		adapter.formInputListener = new FormListener(this);
		binding.stateSelector.setOnClickListener(new ViewClickListener(this, 0));
		binding.stateList.setAdapter(adapter);
		RecyclerUtils.setupList(binding.stateList, 1);
		adapter.setItems(StateOptions.ALL);

		binding.terms.acceptLayout.getRoot().setOnClickListener(new ViewClickListener(this, 1));
		binding.terms.termsLink.setOnClickListener(new ViewClickListener(this, 2));
		// Submit clicks pass through a debouncer so rapid taps do not fire twice.
		binding.submitButton.setOnClickListener(new ClickDebouncer(new ClickAction(formListener, 9)));

		// An existing order's recipient and phone take precedence. Otherwise only the values still
		// missing are taken from the logged-in user, and they stay null when no one is logged in.
		if (tollTagOrder != null) {
			recipient = tollTagOrder.getRecipient();
			phoneNumber = tollTagOrder.getPhone();
		} else if (recipient == null || phoneNumber == null) {
			User user = SessionManager2.getCurrentUser();
			if (recipient == null) recipient = user != null ? user.getName() : null;
			if (phoneNumber == null) phoneNumber = user != null ? user.getPhoneNumber() : null;
		}
		nameInput.setText(recipient != null ? recipient : "");
		if (phoneNumber != null) {
			final int digits = phoneNumber.length();
			// Keeps the last 11 characters, e.g. a 13-character value with a two-digit prefix
			// keeps characters 2 to 12.
			if (digits > 11) { phoneNumber = phoneNumber.substring(digits - 11, digits); }
			phoneInput.setText(phoneNumber);
		}

		// A known zip means the address is already resolved: show it, select its state and relabel
		// the button as a confirmation.
		if (userAddress.getZipCode() != null) {
			addressLoaded = true;
			binding.setAddress(userAddress);
			setState(userAddress.getState());
			binding.addressContainer.setVisibility(View.VISIBLE);
			binding.submitButton.setText(getString(R.string.global_confirm));
		}

		// Restores the address and shipment and reattaches the shipment to the address. Terms are
		// treated as accepted and the quantity defaults to 1.
		if (savedInstanceState != null && savedInstanceState.containsKey("tryPayment")) {
			addressLoaded = true;
			userAddress = savedInstanceState.getParcelable("userAddress");
			shipment = savedInstanceState.getParcelable("shipment");
			userAddress.setShipment(shipment);
			binding.setAddress(userAddress);
			setState(userAddress.getState());
			termsAccepted = true;
			binding.addressContainer.setVisibility(View.VISIBLE);
			int counter = savedInstanceState.getInt("MARKET_PLACE_QUANTITY", 1);
			binding.quantityView.setCounter(counter);
			hideKeyboard();
		} else {
			DelayedTasks.postDelayed(this, new ActivityRunnable(this, 1), 300L, false);
		}

		ViewCompat.setOnApplyWindowInsetsListener(binding.content, new FormListener(this));
	}

	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 371) {
			// A later result cannot revoke terms once they are accepted.
			if (!termsAccepted) {
				termsAccepted = resultCode == Activity.RESULT_OK;
				binding.setTermsAccepted(termsAccepted);
				binding.submitButton.requestFocus();
				hideKeyboard();
			}
			return;
		}
		// The dialog may return an updated order. Its presence decides whether this is an address
		// confirmation or a purchase.
		if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
			TollTagOrderRequestBody tollTagOrderRequestBody = data.getParcelableExtra("tollTagOrderRequestBody");
			tollTagOrder = data.getParcelableExtra("tollTagOrder");
			binding.setHasOrder(tollTagOrder != null);
			tryPayment = true;
			// For an existing order only the address is submitted; TagOrderSuccessEvent or
			// TagOrderErrorEvent finishes the flow.
			if (tollTagOrder != null) {
				showLoading();
				tagOrderRequest = new TagOrderRequest();
				tagOrderRequest.body = tollTagOrderRequestBody;
				EventBus.getDefault().post(tagOrderRequest);
				return;
			}
			// With shipping data a product purchase starts. The payment type falls back to
			// "TAG_REQUEST" when the shipment has no action, and the quantity comes from the
			// dialog's body. Its outcome returns under request code 235.
			if (shipment != null) {
				PaymentMethod paymentMethod = shipment.getPreferredPaymentMethod();
				String paymentType = shipment.getAction() != null ? shipment.getAction() : "TAG_REQUEST";
				Float fee = shipment.getFee();
				Integer quantity = tollTagOrderRequestBody != null ? tollTagOrderRequestBody.getQuantity() : null;
				ProductBuyRequest productBuyRequest = new ProductBuyRequest();
				productBuyRequest.setPaymentMethod(paymentMethod);
				productBuyRequest.setPaymentType(paymentType);
				productBuyRequest.setMarketPlaceValue(fee);
				productBuyRequest.setMarketPlaceQuantity(quantity);
				productBuyRequest.setUserAddress(userAddress);
				productBuyRequest.setRecipient(recipient);
				productBuyRequest.setPhoneNumber(phoneNumber);
				startPurchase(productBuyRequest, 235);
				return;
			} else {
				submitOrder(tollTagOrderRequestBody);
			}
			return;
		} else if (requestCode == 235) {
			if (resultCode == Activity.RESULT_OK) {
				final boolean pending = data.getBooleanExtra("pending", false);
				final Order order = data.getParcelableExtra("order");
				if (pending && order != null) {
					openPendingOrder(order);
				} else {
					super.onActivityResult(requestCode, resultCode, data);
				}
			} else {
				super.onActivityResult(requestCode, resultCode, data);
			}
			return;
		} else if (requestCode == 325) {
			if (resultCode == 5 && data != null) {
				data.getBooleanExtra("canceled", false);
				handleResultIntent(data);
			} else {
				setResult(Activity.RESULT_OK, data);
				onBackPressed();
			}
			return;
		} else if (requestCode == 331 && resultCode == 5) {
			if (resultCode == 5 && data != null) {
				data.getBooleanExtra("canceled", false);
				handleResultIntent(data);
			} else {
				setResult(Activity.RESULT_OK, data);
				onBackPressed();
			}
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public final void onBackPressed() {
		// The exit transition is applied after the base class has handled back.
		super.onBackPressed();
		applyExitTransition();
	}

	@Override
	public final void onResume() {
		super.onResume();
		AnalyticsTracker.getInstance(this).trackScreen(this, screenName);
	}

	@Override
	public final void onSaveInstanceState(Bundle outState) {
		outState.putParcelable("userAddress", userAddress);
		outState.putParcelable("shipment", shipment);
		outState.putBoolean("tryPayment", tryPayment);
		if (originalFee != null) outState.putFloat("originalFee", originalFee);
		outState.putInt("MARKET_PLACE_QUANTITY", binding.quantityView.getCounter());

		super.onSaveInstanceState(outState);
	}

	/**
	 * A null order counts as "OPEN" and falls to default, which only hides the loader. Every
	 * branch hides the loader except PROCESSING, which keeps it visible while it reschedules.
	 */
	public final void handleOrderStatus() {
		final String status = order != null ? order.getStatus() : "OPEN";
		switch (status) {
			// Approved: open the share screen with the order and finish this one.
			case "PAYMENT_APPROVED":
				hideLoading();
				Intent intent = new Intent(this, TollTagRegisterCompleteShareActivity.class);
				intent.putExtra("order", order);
				startActivity(intent);
				finishAfterTransition();
				return;
			case "PENDING":
				hideLoading();
				openPendingOrder(order);
				return;
			case "PROCESSING":
				// Poll the order again until it leaves the processing state
				DelayedTasks.postDelayed(this, new ActivityRunnable(this, 0), 2500L, false);
				break;
			case "PAYMENT_REJECTED":
				hideLoading();
				DialogUtils.showErrorMessage(Toast.LENGTH_LONG, this, getString(R.string.global_error_message), screenName);
				break;
			default:
				hideLoading();
				break;
		}
	}

	/**
	 * Parses a 412 error body into a Message. It returns true only when a message was parsed and
	 * the out-of-city screen opened. A null body, a null message or an IOException returns false,
	 * so the caller shows the generic error.
	 */
	public final boolean handleOutOfCityError(ResponseBody errorBody) {
		Converter errorConverter = ServiceLocator.getInstance().converterFor(Message.class, null, null);
		try {
			final Message msg = errorBody != null ? (Message) errorConverter.convert(errorBody) : null;
			if (msg != null) {
				Intent intent = new Intent(this, TollTagRegisterOutOfCityActivity.class);
				intent.putExtra("message", msg);
				startActivity(intent);
				closeScreen();
			} else {
				return false;
			}
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	public final void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		if (imm != null) { imm.hideSoftInputFromWindow(binding.getRoot().getWindowToken(), 0); }
	}

	@Override
	public final void onAuthenticationFailed(ApiResult event) {
		hideLoading();
		DialogUtils.showError(this, event, Toast.LENGTH_LONG, screenName);
	}

	@Override
	public final void onOrderCreated(Order order) {
		requestOrder(false);
	}

	@Override
	public final void submitPayment(OrderPaymentRequest paymentRequest, PaymentFingerprintBody fingerprint) {
		if (paymentRequest == null) { return; }
		super.submitPayment(paymentRequest, fingerprint);

		PaymentMethod paymentMethod = paymentRequest.getPaymentMethod();

		if (validatePayment(paymentMethod, paymentRequest, fingerprint)) {
			// Units and total come from the product order and stay null when it is absent.
			Integer quantity = paymentRequest.getProductOrder() != null ? paymentRequest.getProductOrder().units : null;
			Float fee = paymentRequest.getProductOrder() != null ? paymentRequest.getProductOrder().total : null;

			TollTagOrderRequestBody purchaseRequestBody = new TollTagOrderRequestBody(registrationPlate, recipient, phoneNumber, userAddress, quantity, fee);

			boolean hasToken = paymentMethod != null && paymentMethod.getToken() != null;
			String paymentType = paymentMethod != null ? paymentMethod.getType() : paymentRequest.getPaymentMethodType();
			// A saved method's id is sent only when the method has no token; otherwise the id
			// stays null and the token fields carry the payment.
			Long paymentMethodId = !hasToken && paymentMethod != null ? Long.valueOf(paymentMethod.getId()) : null;

			purchaseRequestBody.setPaymentType(paymentType);
			purchaseRequestBody.setPaymentMethodId(paymentMethodId);
			purchaseRequestBody.setAccount(paymentRequest.getAccount());
			purchaseRequestBody.setAgency(paymentRequest.getAgency());
			purchaseRequestBody.setIssuer(paymentRequest.getIssuer());
			purchaseRequestBody.setToken(paymentRequest.getToken());
			purchaseRequestBody.setTokenType(paymentRequest.getTokenType());
			purchaseRequestBody.setWalletCardType(paymentRequest.getWalletCardType());
			purchaseRequestBody.setWalletCardProcessor(paymentRequest.getWalletCardProcessor());
			purchaseRequestBody.setTfa(paymentRequest.getTfa());
			purchaseRequestBody.setFingerprint(fingerprint);

			User user = SessionManager2.getCurrentUser();
			// The buyer's document comes from the logged-in user, or null when no one is logged
			// in.
			String document = user != null ? user.getDocument() : null;
			purchaseRequestBody.setDocument(document);

			submitOrder(purchaseRequestBody);
		}
	}

	/**
	 * Clears tryPayment, shows the loader and posts a PurchaseRequest; PurchaseSuccessEvent or
	 * PurchaseErrorEvent handles the result. A null body is still wrapped and posted.
	 */
	public final void submitOrder(TollTagOrderRequestBody purchaseRequestBody) {
		tryPayment = false;
		showLoading();
		if (purchaseRequestBody != null) {
			// Derive the quantity from the charged amount and the unit fee
			Integer quantity = purchaseRequestBody.getQuantity();
			// Truncating division, e.g. amount 60.0 with a fee of 20.0 gives 3, replacing a stated
			// 2; 59.9 would give 2.
			int calculatedQuantity = (int) (purchaseRequestBody.getAmount() / originalFee);
			if (quantity.intValue() != calculatedQuantity) {
				purchaseRequestBody.setQuantity(calculatedQuantity);
			}
		}
		purchaseRequest = new PurchaseRequest(purchaseRequestBody);
		EventBus.getDefault().post(purchaseRequest);
	}

	/**
	 * Needs a non-null order, whose id names the order to fetch. The answer arrives as
	 * CheckoutStatusLoadedEvent or OrderRequestFailure.
	 */
	public final void requestOrder(boolean showLoading) {
		if (showLoading) {
			showLoading();
		}
		OrderRequest request = new OrderRequest(order.getId());
		orderRequest = request;
		EventBus.getDefault().post(orderRequest);
	}

	/**
	 * Looks up shipping and address data for the typed zip code, but only until an address is
	 * loaded.
	 */
	public final void submitNewAddress() {
		if (!addressLoaded) {
			showLoading();

			// Requests "GOOGLEPAY" pricing only when the Google Pay service reports an available
			// payment method.
			boolean enableSocialButton = ((App) getApplication()).googlePayService.getGooglePayIsReadyEvent().hasPaymentMethod;
			String paymentType = enableSocialButton ? "GOOGLEPAY" : null;
			String document = binding.zipCodeInput.getText().replace("-", "");
			// Quantity applies only to new purchases; confirming an existing order sends null.
			Integer quantity = tollTagOrder == null ? Integer.valueOf(binding.quantityView.getCounter()) : null;

			AddressRequest requestAddress = new AddressRequest();
			requestAddress.document = document;
			requestAddress.quantity = quantity;
			requestAddress.paymentType = paymentType;

			addressRequest = requestAddress;
			EventBus.getDefault().post(addressRequest);
			// Refreshes form state without showing alerts.
			validateForm(false);

			AnalyticsTracker.getInstance(this).logEvent("new_address");
		}
	}

	/**
	 * Opens the confirmation dialog with a body built from the current form. Quantity and fee are
	 * sent only for new purchases, and the fee also needs a loaded shipment.
	 */
	public final void openAddressConfirmation() {
		boolean showShipment = tollTagOrder == null;
		Integer quantity = showShipment ? Integer.valueOf(binding.quantityView.getCounter()) : null;
		Float shipmentFee = shipment != null && showShipment ? shipment.getFee() : null;

		TollTagOrderRequestBody tollTagOrderRequestBody = new TollTagOrderRequestBody(registrationPlate, recipient, phoneNumber, userAddress, quantity, shipmentFee);

		Intent intent = new Intent(this, AddressConfirmationDialog.class);
		if (tollTagOrder == null) intent.putExtra("MARKET_PLACE_QUANTITY", quantity);
		intent.putExtra("tollTagOrder", tollTagOrder);
		intent.putExtra("tollTagOrderRequestBody", tollTagOrderRequestBody);
		startActivityForResult(intent, 101);
	}

	/**
	 * Stores the chosen state on this screen and on the address, closes the picker list and
	 * revalidates silently.
	 */
	public final void setState(String state) {
		this.state = state;
		if (userAddress != null) userAddress.setState(state);
		stateField.setText(this.state);
		binding.stateUnderline.setBackgroundColor(getColor(R.color.colorAccent));
		adapter.notifyDataSetChanged();
		binding.stateListContainer.setVisibility(View.GONE);
		validateForm(false);
	}

	/**
	 * Each flag is 1 when valid and 0 when invalid, so flag ^ 1 counts failures. Returns true only
	 * when all ten checks pass. With showMessage it alerts on failure and marks the invalid
	 * inputs.
	 */
	public final boolean validateForm(final boolean showMessage) {
		final int name = nameInput.valid ? 1 : 0;
		final int phoneNumber = phoneInput.valid ? 1 : 0;
		final int zipCode = zipCodeInput.valid ? 1 : 0;
		final int city = cityInput.valid ? 1 : 0;
		// State needs both text in the field and a selected state value.
		final int state = stateField.getText() != null && this.state != null ? 1 : 0;
		final int district = districtInput.valid ? 1 : 0;
		final int street = streetInput.valid ? 1 : 0;
		final int number = numberInput.valid ? 1 : 0;
		// Instructions are required only for a REJECTED or NEEDS_REVIEW tag; otherwise they always
		// count as valid.
		final int instructions = tagStatus != null && (tagStatus.equals("REJECTED") || tagStatus.equals("NEEDS_REVIEW"))
		                   && !instructionsInput.valid ? 0 : 1;
		final int terms = termsAccepted ? 1 : 0;

		// Number of invalid fields, the terms included
		final int allInvalid = (terms ^ 1) + (name ^ 1) + (phoneNumber ^ 1) + (zipCode ^ 1) + (city ^ 1) + (state ^ 1) + (district ^ 1) + (street ^ 1) + (number ^ 1) + (instructions ^ 1);

		if (showMessage && allInvalid > 0) {
			String errorTitle = "";
			String errorMsg = "";
			boolean nestedScroll = false;
			// With two or more failures a generic message is shown and every failing input is
			// marked. The state has no input view to mark.
			if (allInvalid > 1) {
				errorMsg = getString(R.string.global_form_any_error_message);
				if (name == 0) clearError(nameInput);
				if (phoneNumber == 0) clearError(phoneInput);
				if (zipCode == 0) clearError(zipCodeInput);
				if (city == 0) clearError(cityInput);
				if (district == 0) clearError(districtInput);
				if (street == 0) clearError(streetInput);
				if (number == 0) clearError(numberInput);
				if (instructions == 0) clearError(instructionsInput);
			} else if (name == 0) {
				errorMsg = getString(R.string.global_form_name_error_message);
				clearError(nameInput);
			} else if (phoneNumber == 0) {
				errorMsg = getString(R.string.global_form_phone_number_error_message);
				clearError(phoneInput);
			} else if (zipCode == 0) {
				errorMsg = getString(R.string.global_form_zipcode_error_message);
				clearError(zipCodeInput);
			} else if (city == 0) {
				errorMsg = getString(R.string.global_form_city_error_message);
				clearError(cityInput);
			} else if (state == 0) {
				errorMsg = getString(R.string.global_form_state_error_message);
			} else if (district == 0) {
				errorMsg = getString(R.string.global_form_district_error_message);
				clearError(districtInput);
			} else if (street == 0) {
				errorMsg = getString(R.string.global_form_street_error_message);
				clearError(streetInput);
			} else if (number == 0) {
				errorMsg = getString(R.string.global_form_number_error_message);
				clearError(numberInput);
			} else if (instructions == 0) {
				errorMsg = getString(R.string.form_alert_address_instructions);
				clearError(instructionsInput);
			} else if (terms == 0) {
				nestedScroll = true;
				errorTitle = getString(R.string.form_alert_terms_tag_title);
				errorMsg = getString(R.string.form_alert_terms_tag);
				binding.scrollView.fullScroll(View.FOCUS_DOWN);
			}
			DialogUtils.showAlert(this, errorTitle, errorMsg, nestedScroll ? 0 : 1, screenName);
		}

		// Focus moves to the submit button whatever the result.
		binding.submitButton.requestFocus();

		return allInvalid == 0;
	}

	/**
	 * Marks a non-null input invalid; null is ignored.
	 */
	public static void clearError(FormMaskedInputView input) {
		if (input != null) input.markInvalid();
	}

	/**
	 * Handles the zip lookup result. It shows the address block, records the shipment and its fee
	 * text, then confirms directly or fills the form.
	 */
	@Subscribe
	public void onEvent(AddressSuccessEvent event) {
		if (event.request == addressRequest) {
			hideLoading();
			binding.addressContainer.setVisibility(View.VISIBLE);
			final UserAddress address = event.address;
			shipment = address != null ? address.getShipment() : null;
			binding.quantityView.setShipment(shipment != null ? shipment.getFeeDescription() : null);
			// Only the first known fee is kept, so later lookups do not change the divisor used by
			// submitOrder.
			if (originalFee == null && shipment != null) originalFee = shipment.getFee();
			if (addressConfirmed) {
				openAddressConfirmation();
			} else {
				// The returned address replaces the current one only when it has a zip code.
				if (address != null && address.getZipCode() != null) {
					userAddress = address;
				}
				if (userAddress != null) {
					cityInput.setText(userAddress.getCity());
					state = userAddress.getState();
					// An empty or missing state leaves the current selection as it is.
					if (state != null && !state.isEmpty()) {
						setState(state);
					}
					districtInput.setText(userAddress.getDistrict());
					streetInput.setText(userAddress.getStreet());
					numberInput.setText(userAddress.getNumber());
					Log.i("FORM>>", "setNumber: " + userAddress.getNumber());
					complementInput.setText(userAddress.getComplement());
					instructionsInput.setText(userAddress.getInstructions());
				}
			}
		}
	}

	/**
	 * Shows the error. A 422 or 404 response also flags the zip field: error icon unless it is
	 * suppressed, check icon hidden, underline in the error color.
	 */
	@Subscribe
	public void onEvent(AddressErrorEvent event) {
		final Object request = event.request;
		final Response<?> response = event.response;
		if (request == addressRequest) {
			hideLoading();
			DialogUtils.showError(this, event, Toast.LENGTH_LONG, screenName);
			if (response != null && (response.raw().code() == 422 || response.raw().code() == 404)) {
				// Flag the zip code field as invalid
				boolean hideErrorIcon = zipCodeInput.hideWarningIcon;
				if (!hideErrorIcon) {
					zipCodeInput.binding.errorIcon.setVisibility(View.VISIBLE);
				}
				zipCodeInput.binding.checkIcon.setVisibility(View.GONE);
				zipCodeInput.binding.underline.setBackgroundColor(zipCodeInput.getContext().getColor(R.color.error));
			}
		}
	}

	/**
	 * An order with an id but no status counts as finished and goes to the share screen with the
	 * chosen quantity. The AUTH_ statuses start fingerprint or challenge authentication for the
	 * order. Any other status goes through handleOrderStatus and is logged for analytics.
	 */
	@Subscribe
	public void onEvent(PurchaseSuccessEvent event) {
		if (event.request == purchaseRequest) {
			order = event.order;
			if (order != null && order.getStatus() == null && order.getId() != null) {
				hideLoading();
				Intent intent = new Intent(this, TollTagRegisterCompleteShareActivity.class);
				intent.putExtra("MARKET_PLACE_QUANTITY", binding.quantityView.getCounter());
				startActivity(intent);
				finishAfterTransition();
			} else if (order != null && order.getStatus() != null && order.getStatus().equals("AUTH_FINGERPRINT")) {
				startFingerprintAuthentication(order.getId(), "TAG_REQUEST");
			} else if (order != null && order.getStatus() != null && order.getStatus().equals("AUTH_CHALLENGE")) {
				startChallengeAuthentication(order.getId(), "TAG_REQUEST");
			} else {
				handleOrderStatus();
				final String vehicleModel = vehicle != null ? vehicle.getModel() : null;
				final String wallet = order != null && order.getPaymentMethod() != null ? order.getPaymentMethod().getWallet() : null;
				AnalyticsTracker.getInstance(this).logEvent("purchase_intent_tag");
				AnalyticsTracker.getInstance(this).logEvent("purchase_tag_requested");
				AnalyticsTracker.getInstance(this).logPurchase(order.getTotal(), order.getId(), "TAG_REQUEST", order.getPaymentType(), registrationPlate, null, null, null, vehicleModel, null, wallet);
			}
		}
	}

	/**
	 * A 412 first tries the out-of-city screen. Any other code, a missing response or an
	 * unparsable body shows the generic error.
	 */
	@Subscribe
	public void onEvent(PurchaseErrorEvent event) {
		final Object request = event.request;
		final Response<?> response = event.response;
		if (request == purchaseRequest) {
			hideLoading();
			if (response == null || response.raw().code() != 412) {
				DialogUtils.showError(this, event, Toast.LENGTH_LONG, screenName);
			} else {
				if (!handleOutOfCityError(response.errorBody())) {
					DialogUtils.showError(this, event, Toast.LENGTH_LONG, screenName);
				}
			}
		}
	}

	/**
	 * Returns the confirmed address to the caller by adding it to the launching intent and
	 * finishing with RESULT_OK.
	 */
	@Subscribe
	public void onEvent(TagOrderSuccessEvent event) {
		if (event.request == tagOrderRequest) {
			hideLoading();
			getIntent().putExtra("userAddress", userAddress);
			setResult(Activity.RESULT_OK, getIntent());
			finish();
			applyExitTransition();
		}
	}

	/**
	 * Same error handling as for purchases, applied to the address confirmation of an existing
	 * order.
	 */
	@Subscribe
	public void onEvent(TagOrderErrorEvent event) {
		final Object request = event.request;
		final Response<?> response = event.response;
		if (request == tagOrderRequest) {
			hideLoading();
			if (response == null || response.raw().code() != 412) {
				DialogUtils.showError(this, event, Toast.LENGTH_LONG, screenName);
			} else {
				if (!handleOutOfCityError(response.errorBody())) {
					DialogUtils.showError(this, event, Toast.LENGTH_LONG, screenName);
				}
			}
		}
	}

	/**
	 * Replaces the stored order with the fetched one and applies the same authentication dispatch
	 * as a purchase result, without analytics.
	 */
	@Subscribe
	public void onEvent(CheckoutStatusLoadedEvent event) {
		if (event.request == orderRequest) {
			order = event.order;
			if (order != null && order.getStatus() != null && order.getStatus().equals("AUTH_FINGERPRINT")) {
				startFingerprintAuthentication(order.getId(), "TAG_REQUEST");
			} else if (order != null && order.getStatus() != null && order.getStatus().equals("AUTH_CHALLENGE")) {
				startChallengeAuthentication(order.getId(), "TAG_REQUEST");
			} else {
				handleOrderStatus();
			}
		}
	}

	@Subscribe
	public void onEvent(OrderRequestFailure event) {
		if (event.request == orderRequest) {
			hideLoading();
			handleOrderError(event);
		}
	}

	@Override
	public final void showLoading() {
		runOnUiThread(new ActivityRunnable(this, 2));
	}

	@Override
	public final void hideLoading() {
		runOnUiThread(new ActivityRunnable(this, 3));
	}

}
