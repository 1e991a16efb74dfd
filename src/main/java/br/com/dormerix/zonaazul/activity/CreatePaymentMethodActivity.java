/*
 * Collects debit or credit card details in five masked, validated fields, encrypts them and
 * registers the card as a payment method through EventBus requests. An ADYEN gateway answer turns
 * the entered card into an encrypted token, which goes through fingerprint work in the background
 * or straight to submitPaymentMethod, which posts a FormData request. Success ends in
 * returnPaymentMethod, which stores the card in Realm and returns RESULT_OK. A 426 failure starts
 * fingerprint or challenge authentication, after which the resulting order makes
 * onConnectivityChanged post a PaymentMethodViewModel request. Each handler matches its event to
 * the stored request object by reference.
 */
package br.com.dormerix.zonaazul.activity;

import app.events2.BookingAvailabilityCards;

import app.dispatch.AnalyticsTracker;

import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.view.ViewCompat;
import androidx.databinding.DataBindingUtil;

import api.ApiClient;

import app.base.BaseActivity2;
import app.base.CallbackDispatcher;
import app.base.CallbackRouter;
import base.FingerprintRunnable;
import app.base.PaymentMethodController;
import app.base.PaymentMethodReplaceTransaction;
import base.PaymentRunnable;

import br.com.dormerix.zonaazul.model.BankIssuer;
import br.com.dormerix.zonaazul.model.GatewayInfo;
import br.com.dormerix.zonaazul.model.GatewayPaymentInfo;
import br.com.dormerix.zonaazul.model.Order;
import br.com.dormerix.zonaazul.model.PaymentFingerprint;
import br.com.dormerix.zonaazul.model.PaymentFingerprintBody;
import br.com.dormerix.zonaazul.model.PaymentMethod;
import br.com.dormerix.zonaazul.model.PaymentMethodWithData;
import br.com.dormerix.zonaazul.model.ProductBuyRequest;
import br.com.dormerix.zonaazul.model.ProductOrder;
import br.com.dormerix.zonaazul.utils.FormFieldReceiver;
import br.com.dormerix.zonaazul.utils.DialogUtils;
import br.com.dormerix.zonaazul.view.FormMaskedInputView;
import br.com.jalravo.R;

import databinding.ActivityCreatePaymentMethodBinding;

import app.dispatch3.ActionDispatcher;

import app.network.ApiTimeoutException;

import app.api.callback.FormData;
import app.api.callback.GatewayInfoResultEvent;
import app.api.callback.ItemIdLabelEvent;
import app.api.callback.LabelledFailure;
import app.api.callback.PaymentMethodConfirmFailed;
import app.api.callback.PaymentMethodChanged;
import app.api.callback.PaymentMethodSelectEvent;
import app.api.callback.PaymentMethodViewModel;
import app.api.callback.SubscriptionEvent;

import app.dispatch4.MultiTypeHandler;

import io.intercom.android.sdk.activities.ActivityClickListener;
import io.realm.Realm;
import io.realm.RealmResults;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.Date;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import result.ApiResult;

import app.session2.SessionManager2;

import tracking.EventLogger;

import app.analytics.AnalyticsListener;


import retrofit2.Converter;
import retrofit2.Response;

import validation.ResourceSource;

import adyen.com.adyencse.encrypter.exception.EncrypterException;
import adyen.com.adyencse.pojo.Card;

public class CreatePaymentMethodActivity extends BaseActivity2 implements FormFieldReceiver {

  public static final int DEFAULT_REQUEST = 0;

  /**
   * These hold the last posted requests; events are matched against them by reference, so each
   * must hold the exact object that was posted.
   */
  public FormData paymentRequest;
  public PaymentMethodViewModel orderRequest;
  public ItemIdLabelEvent gatewayRequest;
  /**
   * The card name, number and code are read from here when the card is encrypted and when the
   * number length is sent.
   */
  public final GatewayPaymentInfo paymentInfo = new GatewayPaymentInfo();
  public Long paymentMethodId;
  /**
   * Copied from the "cardReplaceNeeded" extra into the submitted form data unchanged.
   */
  public boolean cardReplaceNeeded;
  public boolean canRetry = true;

  public String paymentType;

  public Long orderId;
  public ProductOrder productOrder;
  public ProductBuyRequest buyRequest;

  public String expiryMonth;
  public String expiryYear;

  public ActivityCreatePaymentMethodBinding binding;
  public FormMaskedInputView nameInput;
  public FormMaskedInputView cardNumberInput;
  public FormMaskedInputView expiryInput;
  public FormMaskedInputView securityCodeInput;
  public FormMaskedInputView documentInput;
  public AppCompatButton submitButton;

  public boolean debitCard;
  /** The signed-in user (the card log names it) and this screen's analytics name. */
  public br.com.dormerix.zonaazul.model.User user;
  public String screenName;

  /**
   * One receiver instance is given to all five inputs.
   */
  public final ActionDispatcher fieldReceiver = new ActionDispatcher((Object) this, 8);

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    binding = DataBindingUtil.setContentView(this, br.com.jalravo.R.layout.activity_create_payment_method);
    screenName = AnalyticsTracker.screenName(null, br.com.jalravo.R.string.screen_credit_card, this);
    if (user == null) {
      user = SessionManager2.getCurrentUser();
    }

    // On Android 8.0 (API 26) and above, the decor view and all its descendants are marked as not
    // important for autofill.
    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
      getWindow().getDecorView().setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS);
    }

    binding.executePendingBindings();

    setSupportActionBar(binding.header.getToolbar());
    if (getSupportActionBar() != null) {
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    // The extras are optional: without productBuyRequest the units and service fee are sent as
    // null, and without productOrder no product id, type or total is sent.
    cardReplaceNeeded = getIntent().getBooleanExtra("cardReplaceNeeded", false);
    buyRequest = getIntent().getParcelableExtra("productBuyRequest");
    productOrder = getIntent().getParcelableExtra("productOrder");

    paymentType = getIntent().getStringExtra("TYPE_EXTRA");

    if (paymentType != null) {
      // The type is lowercased once and sent in that form; the debit test ignores case, so
      // "DEBIT", "Debit" or "debit" all select the debit title and limits.
      paymentType = paymentType.toLowerCase();
    }

    debitCard = paymentType != null && paymentType.equalsIgnoreCase("DEBIT");
    binding.header.setTitle(debitCard ? R.string.payment_add_debit_navigation_title : R.string.payment_add_credit_navigation_title);

    BankIssuer issuer = getIntent().getParcelableExtra("issuer");
    binding.setIssuer(issuer);

    showLogo = true;

    AnalyticsTracker.getInstance(this).trackEvent("Credit card - Register new");

    nameInput = binding.nameInput;
    cardNumberInput = binding.cardNumberInput;
    expiryInput = binding.expiryInput;
    securityCodeInput = binding.securityCodeInput;
    documentInput = binding.documentInput;

    // The same controller handles keyboard submission from every field and, wrapped, the submit
    // button, so both paths submit the same way.
    PaymentMethodController keyboardSubmission = new PaymentMethodController(this);

    nameInput.setKeyboardSubmitListener(keyboardSubmission);
    cardNumberInput.setKeyboardSubmitListener(keyboardSubmission);
    expiryInput.setKeyboardSubmitListener(keyboardSubmission);
    securityCodeInput.setKeyboardSubmitListener(keyboardSubmission);
    documentInput.setKeyboardSubmitListener(keyboardSubmission);

    if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      nameInput.getEditText().setAutofillHints("personName");
      cardNumberInput.getEditText().setAutofillHints(View.AUTOFILL_HINT_CREDIT_CARD_NUMBER);
      expiryInput.getEditText().setAutofillHints(View.AUTOFILL_HINT_CREDIT_CARD_EXPIRATION_DATE);
      securityCodeInput.getEditText().setAutofillHints(View.AUTOFILL_HINT_CREDIT_CARD_SECURITY_CODE);
      documentInput.getEditText().setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO);
    }

    nameInput.setReceiver(fieldReceiver);

    // Debit numbers may have up to 19 digits and get no mask; credit numbers are limited to 16 and
    // shown in four groups of four by the mask.
    int maxDigits = debitCard ? 19 : 16;
    if (!debitCard) {
      cardNumberInput.setMask("#### #### #### ####");
    }
    cardNumberInput.setReceiver(fieldReceiver);
    cardNumberInput.setValidator(new ResourceSource(this, maxDigits, 7));

    expiryInput.setValidator(new BookingAvailabilityCards(this, 6));
    expiryInput.setFocusListener(new CallbackRouter(this, 4));
    expiryInput.setReceiver(fieldReceiver);

    securityCodeInput.setReceiver(fieldReceiver);
    securityCodeInput.setValidator(new CallbackDispatcher(this, 2));

    // Restricts the document field to the ten digits.
    documentInput.setDigits("0123456789");
    documentInput.setValidator(new MultiTypeHandler(this, 5));
    documentInput.setReceiver(fieldReceiver);

    submitButton = binding.submitButton;
    // Called without showing errors, only to set the button state before any input.
    validateForm(false);
    submitButton.setOnClickListener(new ActivityClickListener(keyboardSubmission, 4));

    binding.header.getHelpButton().setOnClickListener(new ActivityClickListener(this, 5));

    ViewCompat.setOnApplyWindowInsetsListener(binding.container, new PaymentMethodController(this));
  }

  @Override
  public final void onResume() {
    super.onResume();
    EventLogger.logEvent(debitCard ? "ADD_DEBIT_CARD" : "ADD_CREDIT_CARD", user);
    AnalyticsTracker.getInstance(this).trackScreen(this, screenName);
  }

  @Override
  public final void onBackPressed() {
    super.onBackPressed();
    finish();
    applyExitTransition();
  }

  @Override
  public final void onConnectivityChanged(boolean isNewOrder) {
    if (isNewOrder) {
      binding.loading.show();
    }

    BigDecimal units = (buyRequest != null) ? buyRequest.getUnits() : null;
    Float serviceFee = (buyRequest != null) ? buyRequest.getServiceFee() : null;

    Long id = null;
    String label = null;
    Float rating = null;

    if (productOrder != null) {
      id = productOrder.id;
      label = productOrder.type;
      // Product types sent to the server are normalised: TAG_MANUAL becomes TAG and
      // MICRO_INSURANCE_ACTIVATION becomes MICRO_INSURANCE; any other type passes unchanged.
      // submitPaymentMethod applies the same mapping.
      if ((label != null) && label.equals("TAG_MANUAL")) {
        label = "TAG";
      } else if ((label != null) && label.equals("MICRO_INSURANCE_ACTIVATION")) {
        label = "MICRO_INSURANCE";
      }
      rating = productOrder.total;
    }

    orderRequest = new PaymentMethodViewModel(paymentMethodId, id, label, rating, units, serviceFee);

    EventBus.getDefault().post(orderRequest);
  }

  /** The order after the base's card authentication goes to this screen's order handling. */
  @Override
  public final void onOrderCreated(Order order) {
    onOrderUpdated(order);
  }

  /** A failed card authentication shows its error as this screen's other failures do. */
  @Override
  public final void onAuthenticationFailed(ApiResult result) {
    onAuthFailure(result);
  }

  /** The field that takes the focus once the security code is complete: the holder's document. */
  public final FormMaskedInputView getNextInput() {
    return documentInput;
  }

  @Override
  public final void onOrderUpdated(Order order) {
    // An order whose payment method has id 42 gives paymentMethodId 42; a null order, or one
    // without a payment method, gives null. The request is then posted again without showing the
    // loader.
    paymentMethodId = (order != null && order.getPaymentMethod() != null) ? Long.valueOf(order.getPaymentMethod().getId()) : null;
    onConnectivityChanged(false);
  }

  @Override
  public final void onAuthFailure(ApiResult failure) {
    binding.loading.hide();
    DialogUtils.showResponseError(this, failure, 1, screenName);
  }

  @Override
  public final void showProgress() {
    // Both run their work on the UI thread, so they can be called from any thread.
    runOnUiThread(new PaymentRunnable(this, 1));
  }

  @Override
  public final void hideProgress() {
    runOnUiThread(new PaymentRunnable(this, 0));
  }

  /**
   * Counts the unchecked fields (0 to 5) and returns true only when none remain. Errors are shown
   * only when displayError is true and at least one field fails. Two or more failures give the
   * generic message and refresh every field; exactly one gives that field's own message. For
   * example, only the expiry unchecked gives issues = 1 and the expiry date message. Whenever a
   * dialog is shown, the result is false.
   */
  public final boolean validateForm(boolean displayError) {
    int issues = ((!nameInput.checked) ? 1 : 0) + ((!cardNumberInput.checked) ? 1 : 0) + ((!expiryInput.checked) ? 1 : 0) + ((!securityCodeInput.checked) ? 1 : 0) + ((!documentInput.checked) ? 1 : 0);

    if (submitButton != null) {
      submitButton.setEnabled(true);
    }

    if (!displayError || !(issues > 0)) {
      return issues == 0;
    }

    String errorMessage = null;

    if (issues > 1) {
      errorMessage = getString(R.string.global_form_any_error_message);
      if (nameInput != null) {
        nameInput.refreshState();
      }
      if (cardNumberInput != null) {
        cardNumberInput.refreshState();
      }
      if (expiryInput != null) {
        expiryInput.refreshState();
      }
      if (securityCodeInput != null) {
        securityCodeInput.refreshState();
      }
      if (documentInput != null) {
        documentInput.refreshState();
      }
    } else {
      // Checked in screen order (name, number, expiry, code, document); with one issue exactly one
      // branch matches.
      if (!nameInput.checked) {
        errorMessage = getString(R.string.payment_add_name_error_message);
        nameInput.refreshState();
      } else if (!cardNumberInput.checked) {
        errorMessage = getString(R.string.payment_add_card_number_error_message);
        cardNumberInput.refreshState();
      } else if (!expiryInput.checked) {
        errorMessage = getString(R.string.payment_add_expiry_date_error_message);
        expiryInput.refreshState();
      } else if (!securityCodeInput.checked) {
        errorMessage = getString(R.string.payment_add_security_code_error_message);
        securityCodeInput.refreshState();
      } else if (!documentInput.checked) {
        errorMessage = getString(R.string.global_form_personal_document_error_message);
        documentInput.refreshState();
      }
    }

    DialogUtils.showError(0, this, errorMessage, screenName);

    return false;
  }

  @Override
  public final void submitPaymentMethod(Bundle data, PaymentFingerprintBody fingerprintBody) {
    // Expects the bundle built by the gateway handler: "token" holds the encrypted card and
    // "gateway" the gateway name.
    String cardId = data.getString("token");
    String gatewayName = data.getString("gateway");
    String productLabel = null;
    Long productNumber = null;
    Float rating = null;
    Integer count = null;
    String orderIdValue = (orderId != null) ? orderId.toString() : null;
    // This is the count of digits in the card number after removing spaces: "4111 1111 1111 1111"
    // gives 16.
    Integer cardNumberValue = (paymentInfo != null && paymentInfo.getCardNumber() != null) ? paymentInfo.getCardNumber().replace(" ", "").length() : null;
    BigDecimal amount = (buyRequest != null) ? buyRequest.getUnits() : null;
    // Without a fingerprint body every device and SDK field is sent as null.
    String deviceData = fingerprintBody != null ? fingerprintBody.getDeviceData() : null;
    String sdkTransactionId = fingerprintBody != null ? fingerprintBody.getSDKTransactionID() : null;
    String sdkAppId = fingerprintBody != null ? fingerprintBody.getSDKAppID() : null;
    String sdkReferenceNumber = fingerprintBody != null ? fingerprintBody.getSDKReferenceNumber() : null;
    String sdkEphemeralPublicKey = fingerprintBody != null ? fingerprintBody.getSDKEphemeralPublicKey() : null;
    String messageVersion = fingerprintBody != null ? fingerprintBody.getMessageVersion() : null;

    if (productOrder != null) {
      productNumber = productOrder.id;
      Float total = productOrder.total;
      productLabel = productOrder.type;
      rating = total;
      // Installments is 1 whenever the order has a total, else null.
      count = total != null ? 1 : null;
      if ((productLabel != null) && productLabel.equals("TAG_MANUAL")) {
        productLabel = "TAG";
      } else if ((productLabel != null) && productLabel.equals("MICRO_INSURANCE_ACTIVATION")) {
        productLabel = "MICRO_INSURANCE";
      }
    }

    FormData request = new FormData();
    request.type = paymentType;
    request.token = cardId;
    request.gateway = gatewayName;
    request.productId = productNumber;
    request.productType = productLabel;
    request.total = rating;
    request.installments = count;
    request.orderId = orderIdValue;
    request.cardNumberLength = cardNumberValue;
    request.holderName = nameInput.getText();
    request.document = documentInput.getText();
    request.cardReplaceNeeded = cardReplaceNeeded;
    request.units = amount;
    request.deviceData = deviceData;
    request.sdkTransactionId = sdkTransactionId;
    request.sdkAppId = sdkAppId;
    request.sdkReferenceNumber = sdkReferenceNumber;
    request.sdkEphemeralPublicKey = sdkEphemeralPublicKey;
    request.messageVersion = messageVersion;
    // Stored before posting so the reply events below can be matched to it.
    paymentRequest = request;

    EventBus.getDefault().post(paymentRequest);
  }

  @Subscribe
  public void onEvent(GatewayInfoResultEvent event) {
    Object id = event.target;
    GatewayInfo gatewayInfo = event.gatewayInfo;
    // Only the ADYEN gateway is handled; any other gateway shows a generic error and hides the
    // progress.
    if (id == gatewayRequest) {
      String gateway = gatewayInfo.getGateway();
      if (gateway.equals("ADYEN")) {
        PaymentFingerprint fingerprint = gatewayInfo.getFingerprintData();
        Bundle data = new Bundle();
        data.putString("gateway", gateway);
        data.putBoolean("FINGERPRINT_PAYMENT_METHOD", true);

        Card cardData = new Card();
        String cardHolderName = paymentInfo.getName();
        if (cardHolderName != null) {
          cardHolderName = cardHolderName.trim();
          // The holder name is trimmed and runs of two or more whitespace characters shrink to
          // one: "  A   B " becomes "A B".
          cardHolderName = cardHolderName.replaceAll("\\s{2,}", " ");
        }
        cardData.d = cardHolderName;
        String cardCode = paymentInfo.getCode();
        if (cardCode != null) {
          // The security code, expiry month and expiry year lose all whitespace, so "12 3" becomes
          // "123".
          cardCode = cardCode.replaceAll("\\s", "");
        }
        cardData.e = cardCode;
        cardData.b = expiryMonth != null ? expiryMonth.replaceAll("\\s", "") : null;
        cardData.c = expiryYear != null ? expiryYear.replaceAll("\\s", "") : null;
        cardData.f = new Date();

        String cardNumberInternal = paymentInfo.getCardNumber();
        cardNumberInternal = cardNumberInternal.trim();
        if (cardNumberInternal != null) {
          cardNumberInternal = cardNumberInternal.replaceAll("\\s", "");
        }
        cardData.a = cardNumberInternal;

        if (cardData.f == null) {
          throw new NullPointerException("generationTime may not be null.");
        }

        // Each check throws when its value is present but malformed. The number must have 8 to 19
        // digits, the name must be non-empty and the code must have 3 or 4 digits. The month must
        // be 1 to 12 with an optional leading zero ("07" and "7" pass, "13" fails), and the year
        // must have the form 20xx ("2031" passes, "31" fails). A null value passes every check.
        boolean validNumber = cardData.a == null || cardData.a.matches("[0-9]{8,19}");
        if (!validNumber) {
          throw new IllegalStateException("number must be null or have 8 to 19 digits (inclusive).");
        }

        boolean validName = cardData.d == null || cardData.d.length() > 0;
        if (!validName) {
          throw new IllegalStateException("cardHolderName must be null or not empty.");
        }

        boolean validCvc = cardData.e == null || cardData.e.matches("[0-9]{3,4}");
        if (!validCvc) {
          throw new IllegalStateException("cvc must be null or have 3 to 4 digits.");
        }

        boolean validMonth = cardData.b == null || cardData.b.matches("0?[1-9]|1[0-2]");
        if (!validMonth) {
          throw new IllegalStateException("expiryMonth must be null or between 1 and 12.");
        }

        boolean validYear = cardData.c == null || cardData.c.matches("20\\d{2}");
        if (!validYear) {
          throw new IllegalStateException("expiryYear must be in the second millennium and first century.");
        }

        try {
          // The card is encrypted with the public key string resource; the resulting token is what
          // submitPaymentMethod sends.
          String token = cardData.serialize(getString(R.string.ADYEN_PUBLIC_KEY));
          data.putString("token", token);

          // With fingerprint data the remaining work runs on AsyncTask's background executor;
          // without it, the form is submitted at once with no fingerprint body.
          if (fingerprint != null) {
            AsyncTask.execute(new FingerprintRunnable(this, fingerprint, data));
          } else {
            submitPaymentMethod(data, null);
          }
        } catch (EncrypterException e) {
          e.printStackTrace();
          canRetry = true;
          DialogUtils.showGenericError(this, screenName);
          hideProgress();
        }
      } else {
        canRetry = true;
        DialogUtils.showGenericError(this, screenName);
        hideProgress();
      }
    }
  }

  @Subscribe
  public void onEvent(SubscriptionEvent event) {
    // A failure answer to the gateway request ends the same way as an unsupported gateway.
    if (event.target == gatewayRequest) {
      canRetry = true;
      DialogUtils.showGenericError(this, screenName);
      hideProgress();
    }
  }

  @Subscribe
  public void onEvent(PaymentMethodChanged event) {
    if (event.target == orderRequest) {
      // The answer to the order request finishes the screen with the returned payment method.
      returnPaymentMethod(event.paymentMethod);
    }
  }

  @Subscribe
  public void onEvent(PaymentMethodConfirmFailed event) {
    if (event.request == orderRequest) {
      binding.loading.hide();

      handleNetworkError(event);
    }
  }

  public final void returnPaymentMethod(PaymentMethod method) {
    hideProgress();
    canRetry = true;

    AnalyticsTracker tracker = AnalyticsTracker.getInstance(this);
    // Each analytics listener gets the payment type flag set to true here and to false when a
    // submission fails.
    for (AnalyticsListener listener : tracker.listeners) {
      listener.setFlag(paymentType, true);
    }

    // A null method skips the database, but the screen still returns RESULT_OK with a null payment
    // method extra.
    if (method != null) {
      Realm realm = Realm.getDefaultInstance();
      try {
        RealmResults<PaymentMethod> paymentMethods = realm.where(PaymentMethod.class).findAll();
        if (paymentMethods != null) {
          // All stored PaymentMethod rows and the new method go to PaymentMethodReplaceTransaction
          // inside one Realm transaction; the instance is closed in finally so it is released even
          // when the transaction throws.
          realm.executeTransaction(new PaymentMethodReplaceTransaction(paymentMethods, method));
        }
      } finally {
        realm.close();
      }
    }

    // The result reuses the starting intent, so the caller gets its own extras back plus the
    // payment method and product order.
    getIntent().putExtra("paymentMethod", method);
    getIntent().putExtra("productOrder", productOrder);
    setResult(RESULT_OK, getIntent());
    finish();
  }

  @Subscribe(sticky = true)
  public void onEvent(PaymentMethodSelectEvent event) {
    if (event.target == paymentRequest) {
      // The sticky event is removed once handled so it is not delivered again to a later
      // registration.
      EventBus.getDefault().removeStickyEvent(event);
      returnPaymentMethod(event.paymentMethod);
    }
  }

  @Subscribe(sticky = true)
  public void onEvent(LabelledFailure event) {
    Object id = event.request;
    Throwable exception = event.error;
    Response response = event.response;
    if (id == paymentRequest) {
      AnalyticsTracker tracker = AnalyticsTracker.getInstance(this);
      for (AnalyticsListener listener : tracker.listeners) {
        listener.setFlag(paymentType, false);
      }
      canRetry = true;
      // Removed for the same reason as the sticky success event, before any branch can finish the
      // screen.
      EventBus.getDefault().removeStickyEvent(event);
      // 426: the order still needs fingerprint or challenge authentication
      if (response != null && response.raw().code() == 426) {
        ResponseBody errorBody = response.errorBody();
        Converter paymentConverter = ApiClient.createRetrofit().responseBodyConverter(PaymentMethodWithData.class, null, null);
        try {
          // The error body is parsed with Retrofit's converter for PaymentMethodWithData; a
          // missing body, data or order leaves nothing to do. Only the statuses AUTH_FINGERPRINT
          // and AUTH_CHALLENGE start authentication, and any other status is ignored.
          PaymentMethodWithData paymentWithData = errorBody != null ? (PaymentMethodWithData) paymentConverter.convert(errorBody) : null;
          Order orderDto = (paymentWithData != null && paymentWithData.getData() != null && paymentWithData.getData().getOrder() != null) ? paymentWithData.getData().getOrder() : null;
          if (orderDto != null) {
            if (orderDto.getStatus().equals("AUTH_FINGERPRINT")) {
              startFingerprintAuthentication(orderDto.getId(), orderDto.getCategory());
            } else if (orderDto.getStatus().equals("AUTH_CHALLENGE")) {
              startChallengeAuthentication(orderDto.getId(), orderDto.getCategory());
            }
          }
        } catch (IOException e) {
          e.printStackTrace();
          DialogUtils.showGenericError(this, screenName);
          hideProgress();
        }
      } else {
        // A timeout returns result code 3 to the caller, with the failing endpoint in the
        // "endpoint" extra, instead of showing a dialog.
        if (exception instanceof ApiTimeoutException) {
          getIntent().putExtra("endpoint", ((ApiTimeoutException) exception).endpoint);
          setResult(3, getIntent());
          finish();
        } else {
          hideProgress();
          DialogUtils.showResponseError(this, event, 1, screenName);
        }
      }
    }
  }
}
