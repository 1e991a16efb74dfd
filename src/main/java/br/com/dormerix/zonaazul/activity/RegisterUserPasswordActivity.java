/*
 * Collects and checks the new password during registration. Two masked inputs share one input
 * receiver and one keyboard-submit listener. validateForm counts failures across the password, its
 * confirmation and the terms check, then picks a single alert. The terms screen, answered under
 * request 152, returns an updated user and marks the terms accepted. The user comes from the
 * intent or saved state, and when it already holds a password, that password fills both fields.
 */
package br.com.dormerix.zonaazul.activity;

import br.com.dormerix.zonaazul.utils.DialogUtils;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import br.com.dormerix.zonaazul.model.User;
import br.com.dormerix.zonaazul.view.FormMaskedInputView;
import br.com.jalravo.R;

import app.clicks.ClickDebouncer;

import app.dispatch.AnalyticsTracker;

import db.LoadingState;

import input.InputReceiver;

import common.RegisterVehicleView;

import validation.FormValidator;

import app.base.BaseActivity2;
import base.PasswordFieldListener;
import base.RegisterClickListener;

import bindings.RegisterUserPasswordBinding;

public class RegisterUserPasswordActivity extends BaseActivity2 implements RegisterVehicleView {
  public static final int INITIAL_STATE = 0;
  private static final int REQUEST_TERMS_OF_USE = 152;
  public RegisterUserPasswordBinding binding;
  public final InputReceiver inputReceiver = new InputReceiver(24, this);
  public FormMaskedInputView passwordInput;
  public FormMaskedInputView confirmPasswordInput;
  public LoadingState loadingState;
  /** The terms were accepted on the terms screen (result 152); the form then passes its terms check. */
  public boolean termsAccepted;

  public final PasswordFieldListener keyboardSubmitListener = new PasswordFieldListener(this, 0);

  /**
   * Example: a valid password, a mismatched confirmation and unaccepted terms give errorCount 2,
   * so the generic message shows and both fields are marked, the valid password too. With one
   * failure the alert names it, and only the terms failure gets a title and alert type 0. The
   * continue button is re-enabled on every call, even when displayMessage is false.
   */
  public final boolean validateForm(final boolean displayMessage) {
    final boolean passwordValid = passwordInput != null && passwordInput.valid;
    // The confirmation must match the password text exactly, and it is checked apart from the
    // password's own validity.
    final boolean confirmPasswordValid = this.confirmPasswordInput != null && this.confirmPasswordInput.getText().equals(this.passwordInput.getText());
    // A hidden terms container counts as accepted.
    final boolean termsValid = binding.termsContainer.getVisibility() == View.GONE || termsAccepted;
    final int errorCount = (passwordValid ? 0 : 1) + (confirmPasswordValid ? 0 : 1) + (termsValid ? 0 : 1);
    if (displayMessage && errorCount > 0) {
      boolean termsMessage = false;
      String title = null;
      String message;
      if (errorCount > 1) {
        message = getString(R.string.global_form_any_error_message);
        markFieldError(this.passwordInput);
        markFieldError(this.confirmPasswordInput);
      } else if (!passwordValid) {
        message = getString(R.string.form_alert_user_password);
        markFieldError(this.passwordInput);
      } else if (!confirmPasswordValid) {
        message = getString(R.string.form_alert_user_password_confirm);
        markFieldError(this.confirmPasswordInput);
      } else {
        message = getString(R.string.form_alert_terms_message);
        termsMessage = true;
        title =  getString(R.string.global_terms_of_use);
      }
      DialogUtils.showSimpleAlert(this, title, message, termsMessage ? 0 : 1, logTag);
    }
    binding.continueButton.setEnabled(true);
    return errorCount == 0;
  }

  @Override public final void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
    // Only an OK result for 152 is handled here; its data must carry the user extra, and the
    // returned user replaces the current one. A cancelled terms screen leaves termsAccepted
    // unchanged.
    if (requestCode == REQUEST_TERMS_OF_USE && resultCode == Activity.RESULT_OK) {
      user = data.getParcelableExtra("USER_EXTRA");
      termsAccepted = true;
      binding.termsView.setAccepted(true);
    } else super.onActivityResult(requestCode, resultCode, data);
  }

  @Override public final void onBackPressed() {
    // Finishes without setting a result.
    this.finish();
    applyBackTransition();
  }

  @Override public final void onCreate(final android.os.Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    binding = (RegisterUserPasswordBinding) DataBindingUtil.setContentView(this, R.layout.activity_register_user_password);
    setSupportActionBar(binding.toolbarLayout.toolbar);
    if (getSupportActionBar() != null) getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    this.logTag = AnalyticsTracker.screenName(R.string.screen_register_personal_password, this, null);
    AnalyticsTracker.getInstance(this).trackScreen(logTag);
    user = getIntent().getParcelableExtra("USER_EXTRA");
    // With no saved state, this reads the same extra that just gave null, so only a saved state
    // can supply the user here.
    if (user == null) {
      final User restoredUser = (User) (savedInstanceState == null ? getIntent().getParcelableExtra("USER_EXTRA") : savedInstanceState.getParcelable("USER_EXTRA"));
      if (restoredUser != null) user = restoredUser;
    }
    // Back, continue and the terms link are wrapped in ClickDebouncer; the terms row is not.
    binding.backButton.setOnClickListener(new ClickDebouncer(new RegisterClickListener(this, 0)));
    binding.continueButton.setOnClickListener(new ClickDebouncer(new RegisterClickListener(this, 1)));
    binding.termsView.termsRow.getRoot().setOnClickListener(new RegisterClickListener(this, 2));
    binding.termsView.termsLink.setOnClickListener(new ClickDebouncer(new RegisterClickListener(this, 3)));
    this.contentRoot = binding.getRoot();
    passwordInput = binding.passwordInput;
    passwordInput.setKeyboardSubmitListener(keyboardSubmitListener);
    confirmPasswordInput = binding.confirmPasswordInput;
    confirmPasswordInput.setKeyboardSubmitListener(keyboardSubmitListener);
    // setAutofillHints exists from API 26, and both fields get the same new-password hint.
    if (Build.VERSION.SDK_INT >= 26) {
      passwordInput.getEditText().setAutofillHints("newPassword");
      confirmPasswordInput.getEditText().setAutofillHints("newPassword");
    }
    passwordInput.setFocusListener(new PasswordFieldListener(this, 1));
    confirmPasswordInput.setFocusListener(new PasswordFieldListener(this, 2));
    passwordInput.setReceiver(inputReceiver);
    passwordInput.setValidator(new FormValidator(21));
    confirmPasswordInput.setReceiver(inputReceiver);
    confirmPasswordInput.setValidator(new PasswordFieldListener(this, 3));
    // A stored password fills both fields, so the confirmation matches on return.
    if (user != null && user.getPassword() != null) {
      passwordInput.setText(user.getPassword());
      confirmPasswordInput.setText(user.getPassword());
    }
    passwordInput.requestFocus();
    // (a global-layout listener here, n_2(this, 8), is an R8 lambda whose body the tree doesn't hold: dropped)
  }
}
