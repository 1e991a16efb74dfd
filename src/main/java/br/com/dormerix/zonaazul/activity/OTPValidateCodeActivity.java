/*
 * Runs the code-entry step of phone verification. The screen reads the user, register flag, OTP
 * data and phone from its intent, counts down the code's lifetime and sends the typed code as an
 * OtpVerification posted on EventBus. A sticky ClosedEvent whose target is that request marks
 * success; an ApiErrorEvent clears the digits and reports the error. Submitting sets
 * codeSubmitted, which blocks back navigation until an error resets it. The SMS Retriever receiver
 * lives between onStart and onStop, and the countdown is armed once in onStart from the seconds
 * left on the code.
 */
package br.com.dormerix.zonaazul.activity;

import br.com.dormerix.zonaazul.utils.DelayedTasks;
import br.com.dormerix.zonaazul.utils.DialogUtils;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.databinding.DataBindingUtil;

import br.com.dormerix.zonaazul.model.OTPAuth;
import br.com.dormerix.zonaazul.view.OTPCodeView;
import br.com.jalravo.R;

import androidx.activity.result.contract.ActivityResultContracts;

import receivers.SmsRetrievedReceiver;

import java.util.Date;
import java.util.regex.Pattern;

import app.dispatch.AnalyticsTracker;

import org.greenrobot.eventbus.ThreadMode;

import events.ApiErrorEvent;
import app.api.callback.OtpVerification;
import br.com.dormerix.zonaazul.model.VerifyOtp;
import app.api.callback.ClosedEvent;

import retrofit2.Response;

import s8.DateParser;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.media.MediaServices;


import androidx.core.content.ContextCompat;

import base.ActivityRunnable;
import app.base.BaseActivity2;
import base.ConsentResultCallback;
import base.OtpListener;
import base.ActivityClickListener;

import bindings.OtpValidateCodeBinding;

public class OTPValidateCodeActivity extends BaseActivity2 {

  /**
   * Matches text holding four consecutive digits; the greedy leading .* makes the group capture
   * the last such run, so "Code 98765" yields "8765". Under matches(), '.' does not cross line
   * breaks, so the whole text must be on one line.
   */
  public static final Pattern fourDigitPattern = Pattern.compile(".*(\\d{4}).*");

  /**
   * Built with the no-argument constructor while the activity is constructed, so it posts to the
   * main looper; here it carries only countdownTick.
   */
  public final Handler handler = new Handler();

  public boolean registerMode;
  public boolean hasCodeError;
  /**
   * Set by submitCode and cleared only by the ApiErrorEvent handler; while true, back presses are
   * ignored.
   */
  public boolean codeSubmitted;

  /**
   * Null when the intent's phone was already masked, and then the verification request carries no
   * phone number.
   */
  public String phoneNumber;
  public Date expirationDate;
  public boolean timerRunning;
  public final ActivityRunnable countdownTick = new ActivityRunnable(this, 0);
  public OTPAuth otpAuth;
  /**
   * Kept so the sticky ClosedEvent handler can recognise the reply to this exact request by
   * reference.
   */
  public OtpVerification validationRequest;

  public OtpValidateCodeBinding binding;
  /**
   * Registered in a field initializer, so registration happens before the activity starts, as the
   * Activity Result API requires.
   */
  public final ActivityResultLauncher consentLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ConsentResultCallback(this));
  public final SmsRetrievedReceiver smsReceiver = new SmsRetrievedReceiver(2, this);

  @Override
  public final void onFinishRequested() {
    closeScreen(true);
    applyBackTransition();
  }

  /**
   * Leaves the code step. validated hands the user and the register flag back as RESULT_OK, as the
   * login and register screens read their request 600 (OTP_USER, OTP_USER_REGISTER).
   */
  public final void closeScreen(final boolean validated) {
    if (validated) {
      final Intent data = new Intent();
      data.putExtra("OTP_USER", this.user);
      data.putExtra("OTP_USER_REGISTER", this.registerMode);
      setResult(RESULT_OK, data);
    }
    finish();
  }

  /**
   * While time remains, it posts countdownTick again one second out and rewrites the wait text. At
   * zero it removes pending ticks, clears timerRunning, hides the countdown, shows the resend
   * button and disables the code input.
   */
  public final void updateCountdown() {
    long remaining = getRemainingMillis(otpAuth);
    if (remaining > 0) {
      handler.postDelayed(countdownTick, 1000);
      binding.countdownText.setVisibility(View.VISIBLE);
      final String remainingTime = otpAuth != null && otpAuth.getRemainingTime() != null ? DateParser.formatRemaining(getRemainingMillis(otpAuth)) : "00:00";
      final Spanned textView = DateParser.formatHtml(this, String.format(getString(R.string.verify_phone_number_sms_wait_text), remainingTime), true);
      binding.countdownText.setText(textView);
    } else {
      handler.removeCallbacks(countdownTick);
      timerRunning = false;
      binding.countdownText.setVisibility(View.GONE);
      binding.resendButton.setVisibility(View.VISIBLE);
      binding.codeView.binding.container.setEnabled(false);
      binding.codeView.setEnabled(false);
    }
  }

  /**
   * Blocks back navigation, builds a VerifyOtp from phoneNumber and the typed digits, and posts a
   * fresh OtpVerification. The handlers below react to a ClosedEvent targeting this object or to
   * an ApiErrorEvent.
   */
  public final void submitCode() {
    binding.codeView.hideKeyboard();
    binding.loadingView.show();
    codeSubmitted = true;
    final VerifyOtp verification = new VerifyOtp();
    verification.setPhoneNumber(phoneNumber);
    verification.setOtp(binding.codeView.getText());
    validationRequest = new OtpVerification();
    validationRequest.verification = verification;
    EventBus.getDefault().post(validationRequest);
  }

  /**
   * Returns 0 until onStart has set expirationDate, or when otpAuth lacks a remaining time.
   * Otherwise it clamps at zero, so an expiry at 30000 ms read at 45000 ms gives max(0, -15000) =
   * 0.
   */
  public final long getRemainingMillis(final OTPAuth otpAuth) {
    if (this.expirationDate == null || otpAuth == null || otpAuth.getRemainingTime() == null) return 0;

    final Date now = new Date();

    final long remaining = expirationDate.getTime() - now.getTime();

    return Math.max(0, remaining);
  }

  @Override public final void onBackPressed() {
    // Ignored while a code awaits its reply. super.onBackPressed is not called, so going back
    // means opening the request-code screen with the same user and register flag.
    if (codeSubmitted) return;

    binding.codeView.hideKeyboard();

    final Intent i = new Intent(this, OTPRequestCodeActivity.class);
    i.putExtra("OTP_USER", this.user);
    i.putExtra("OTP_USER_REGISTER", this.registerMode);
    startActivity(i);
    applyBackTransition();

    applyExitTransition();
  }

  @Override public final void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    binding = (OtpValidateCodeBinding) DataBindingUtil.setContentView(this, R.layout.activity_otp_validate_code);
    setSupportActionBar(binding.toolbarLayout.toolbar);
    if (getSupportActionBar() != null) getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    this.user = getIntent().getParcelableExtra("OTP_USER");
    this.registerMode = getIntent().getBooleanExtra("OTP_USER_REGISTER", false);
    this.otpAuth = getIntent().getParcelableExtra("otpAuth");
    this.logTag = AnalyticsTracker.screenName(R.string.screen_phone_validation_type_code, this, null);
    AnalyticsTracker.getInstance(this).setScreen(this, logTag);
    final String phone = getIntent().getStringExtra("phoneNumber");
    // A phone containing '*' arrives already masked: it is shown as is and phoneNumber stays null.
    // An unmasked phone is kept for the request and masked only for display.
    boolean maskedPhone = phone != null && phone.contains("*");

    this.phoneNumber = maskedPhone ? null : phone;
    final String phoneMasked = maskedPhone ? phone : DateParser.maskPhone(phone);

    binding.phoneText.setText(phoneMasked);
    binding.toolbarLayout.titleView.setText(getString(R.string.otp_title));

    binding.toolbarLayout.closeButton.setOnClickListener(new ActivityClickListener(this, 0));
    binding.resendButton.setOnClickListener(new ActivityClickListener(this, 1));

    binding.codeView.showKeyboard();
    binding.codeView.setListener(new OtpListener(this, 9));
  }

  /**
   * Sticky delivery on the main thread means a ClosedEvent posted before this screen subscribed
   * still arrives. Events for any other request are ignored, and a matching one is removed so it
   * is not delivered again. The screen then shows a success banner, schedules a task 1500 ms later
   * and logs the success.
   */
  @Subscribe(threadMode = ThreadMode.MAIN, sticky = true) public void onEvent(final ClosedEvent event) {
    if (event.target != validationRequest) return;
    EventBus.getDefault().removeStickyEvent(event);
    MediaServices.createBanner(this, null).showWithAction(getString(R.string.payment_card_validation_confirmation_title), "Telefone validado com sucesso!", 300L, "SUCCESS");
    DelayedTasks.postDelayed(this, new ActivityRunnable(this, 1), 1500L, false);
    AnalyticsTracker.getInstance(this).trackEvent(logTag, "phone-validation", "success", "Telefone validado com sucesso!");
  }

  @Override public final void onStart() {
    super.onStart();

    // The SMS Retriever broadcast is accepted only from senders holding the Play services SEND
    // permission; onStop undoes this registration.
    IntentFilter intentFilter = new IntentFilter("com.google.android.gms.auth.api.phone.SMS_RETRIEVED");
    registerReceiver(smsReceiver, intentFilter, "com.google.android.gms.auth.api.phone.permission.SEND", null);
    // Start the countdown from the seconds left on the current code
    if (!timerRunning && expirationDate == null && otpAuth != null && otpAuth.getRemainingTime() != null && otpAuth.getRemainingTime() > 0) {
      // Remaining time is in seconds: 120 gives an expiration 120000 ms from now. The timerRunning
      // and expirationDate guards keep a restart after onStop from resetting a countdown already
      // under way or already expired.
      final Date date = new Date();
      final long millis = otpAuth.getRemainingTime() * 1000L;
      expirationDate = new Date(date.getTime() + millis);
      updateCountdown();
      timerRunning = true;
    }
  }

  @Override public final void onStop() {
    super.onStop();
    // unregisterReceiver throws when the receiver is not registered, so that case is logged
    // instead of crashing the stop.
    try {
      unregisterReceiver(smsReceiver);
    } catch (final Exception e) {
      Log.e("OTPValidateCodeActivity", "smsVerificationReceiver", e);
    }
  }

  /**
   * Undoes submitCode: it clears the submitted and error flags, hides the loader and re-enables
   * the code view so the user can type again.
   */
  @Subscribe public void onEvent(final ApiErrorEvent event) {
    this.codeSubmitted = false;
    this.hasCodeError = false;
    binding.loadingView.hide();
    binding.codeView.setEnabled(true);

    // Clear the entered digits and restore their default colors
    final OTPCodeView codeView = binding.codeView;
    codeView.isUpdating = true;
    codeView.binding.codeInput.setText("");
    final TextView[] digits = codeView.digitViews;
    // Each digit view is paired by index with a divider, so digitDividers must be at least as long
    // as digitViews.
    for (int i = 0; i < digits.length; i++) {
      digits[i].setTextColor(ContextCompat.getColor(codeView.getContext(), R.color.colorAccent));
      codeView.digitDividers[i].setBackgroundColor(ContextCompat.getColor(codeView.getContext(), R.color.colorAccent));
      digits[i].setText("");
    }
    binding.codeView.showKeyboard();

    final Response response = event.response;
    // A 406 with a message shows that message in an error banner and logs it, skipping the
    // dialogs. A 403 gets a fixed access-denied alert, and anything else, including a null
    // response, goes to the generic response-error dialog.
    if (response != null && response.code() == 406 && event.message != null) {
      MediaServices.createBanner(this, null).showError(300L, event.message);
      AnalyticsTracker.getInstance(this).trackEvent(logTag, "phone-validation", "error", event.message);
      return;
    }

    if (response != null && response.code() == 403)
      DialogUtils.showSimpleAlert(this, "Acesso negado.", "Certifique-se de desligar qualquer VPN que esteja ativa no momento ou reinicie a sua conexão com a internet.", 1, logTag);
    else DialogUtils.showResponseError(this, event, 1, logTag);
  }
}
