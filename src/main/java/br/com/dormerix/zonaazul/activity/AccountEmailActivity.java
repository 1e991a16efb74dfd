/*
 * Runs a sign-in and sign-up form that first checks an e-mail, then switches between login,
 * registration and completion states held in the status field. Each request is posted on the
 * EventBus and also kept in a field, so each result handler acts only when the event's request is
 * that same object. Validation requests lead to REGISTER or LOGIN_EMAIL, and a document/e-mail
 * check leads to COMPLETE_REGISTER. The registration post and the login post both return a user
 * event, which goes to the vehicle step or to finishing the login. Device checks and upgrade
 * demands open the OTP or e-mail validation screens instead, and their results come back through
 * onActivityResult.
 */
package br.com.dormerix.zonaazul.activity;

import br.com.dormerix.zonaazul.utils.DelayedTasks;
import common.CredentialStore;
import br.com.dormerix.zonaazul.utils.DialogUtils;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.databinding.DataBindingUtil;

import fingerprint.FingerprintStore;

import br.com.dormerix.zonaazul.model.TrustedDeviceSheet;
import br.com.dormerix.zonaazul.model.User;
import br.com.dormerix.zonaazul.view.FormMaskedInputView;
import br.com.jalravo.R;

import callbacks.DismissListener;

import com.google.firebase.analytics.FirebaseAnalytics;

import otp.OtpLoginTask;

import actions.ClickAction;

import java.security.SecureRandom;
import java.util.Map;
import java.util.Random;

import app.dispatch.AnalyticsTracker;

import org.greenrobot.eventbus.ThreadMode;

import events.EmailValidatedEvent;
import events.EmailValidationErrorEvent;
import app.api.callback.EmailValidationRequest;
import app.api.callback.LoginFailedEvent;
import app.api.callback.LoginCommand;
import app.api.callback.UserEvent2;
import app.api.callback.LoginDeviceValidationEvent;
import app.api.callback.UpgradeRequiredFailure;
import app.api.callback.UserSessionFailure;
import app.api.callback.SyncFailure;
import app.api.callback.StringPair2;
import app.api.callback.CredentialsUpdateFailed;
import app.api.callback.StatusSuccess;

import retrofit2.Response;

import support.RandomSource;
import common.RegisterVehicleView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.ui.widgets.NotificationView;

import validation.LengthValidator;

import autofill.AutofillHelper;

import accountflow.ActivityAction;
import accountflow.BaseFormActivity;
import listeners.ClickListener;
import accountflow.EmailValidator;
import accountflow.FocusListener;
import accountflow.FormListener;
import accountflow.PostMessageTask;
import accountflow.ScreenClickListener;

import databinding.ActivityAccountEmailBinding;

import android.view.View;
import app.api.callback.UserSession;
import app.session2.SessionManager2;
import br.com.dormerix.zonaazul.utils.AppUtils;
import accountflow.FlowController;

import app.clicks.ClickDebouncer;

/**
 * Implements RegisterVehicleView, so the finishLogin, saveCredentials and postMessageToUi
 * overrides below can be called from outside this screen. The result handlers compare requests by
 * identity, not by equality, so each request field must keep the exact object that was posted.
 */
public class AccountEmailActivity extends BaseFormActivity implements RegisterVehicleView {
    /**
     * Set to 0 in the static block at the end of the class.
     */
    public static final int defaultFlag;

    public FormMaskedInputView emailInput;
    public FormMaskedInputView documentInput;
    public String savedPassword;
    public FormMaskedInputView passwordInput;
    public FormMaskedInputView nameInput;
    public String savedDocument;
    /**
     * True when the user at creation had no token. validateForm reads this flag: when it is false
     * during COMPLETE_REGISTER, the user gets a generated password.
     */
    public boolean isNewUser;
    /**
     * The last e-mail check posted. Only EmailValidatedEvent and EmailValidationErrorEvent
     * carrying this exact object are handled.
     */
    public EmailValidationRequest emailValidationRequest;

    /**
     * The last document/e-mail pair posted by submitRegistration. StatusSuccess and
     * CredentialsUpdateFailed are matched against it.
     */
    public StringPair2 userValidationRequest;
    public final DismissListener inputReceiver = new DismissListener(20, this);

    /**
     * The last login posted by submitForm. User, sync and device-validation events are matched
     * against it.
     */
    public LoginCommand loginRequest;

    /**
     * One instance is shared as the keyboard-submit listener of all four inputs.
     */
    public final FormListener keyboardSubmitListener = new FormListener(this);

    /**
     * Action of the "document already registered" alert, shown on a 409 answer to the registration
     * check.
     */
    public final ClickAction documentConflictAction = new ClickAction(3, this);
    public ActivityAccountEmailBinding binding;

    /** The form's state: OPEN, REGISTER, COMPLETE_REGISTER, VALIDATE, LOGIN_DOCUMENT or LOGIN_EMAIL. */
    public String status;
    /** The terms were accepted elsewhere (the terms screen, 152, or the social sign-up, 151). */
    public boolean skipTerms;
    /** The registration this screen posted (a UserSession, also BaseActivity2's session): its answers match it. */
    public UserSession otpRequest;
    public View rootView;
    public boolean hasToolbar;
    public final FlowController flowController = new FlowController(this);
    /** The close button, and the action of the alert that ends the screen (406). */
    public final View.OnClickListener closeAction = new ScreenClickListener(this, 6);
    /** The action of the "e-mail already registered" alert (412): the login with that e-mail. */
    public final View.OnClickListener existingAccountAction = new ClickAction(4, this);

    {
        // The user the form fills in (a login's or a registration's); a result may replace it.
        user = new User();
    }

    /** Before a login, and when the screen is left: the requests of an earlier try are forgotten. */
    public final void clearSession() {
        // The request fields are nulled here so that late answers to an earlier try no longer
        // match any field and are ignored.
        this.loginTag = null;
        this.session = null;
        this.otpRequest = null;
        if (this.loginHelper != null) this.loginHelper.clear("LOGIN", null);
    }

    /** The credential the biometric prompt used (fingerprintKey) is forgotten. */
    public final void resetCredentials() {
        if (this.fingerprintKey != null) FingerprintStore.put(this, null, this.fingerprintKey);
    }

    /** Posts the registration of the user the form filled in, with the terms accepted. */
    public final void continueFlow() {
        // The form's own User object is changed in place, so the posted registration and this.user
        // are the same instance.
        User registering = this.user;
        registering.setReferralCode(AppUtils.getPrefs(this, AppUtils.PREFS_UTILS).getString("REFERRER_UID", null));
        registering.setAcceptTermsOfUse(true);
        registering.setConfigs(AppUtils.getConfigs(this));
        UserSession registration = new UserSession();
        registration.provider = registering.getSocialProvider();
        registration.user = registering;
        this.otpRequest = registration;
        this.session = registration;
        EventBus.getDefault().post(registration);
    }

    /** The registered user: kept, identified, and the vehicle step of the registration opens. */
    public final void handleUser(User registered) {
        this.binding.loadingView.hide();
        // A result without an id falls back to the session's current user. If both are null,
        // nothing else happens apart from hiding the loader.
        this.currentUser = registered != null && registered.getId() != null ? registered : SessionManager2.getCurrentUser();
        if (this.currentUser != null) {
            AppUtils.saveDocument(this, this.currentUser.getDocument());
            this.flowController.complete(this.currentUser, "REGISTER");
        }
    }

    /** The login needs this device validated by e-mail: the validation screen with the server's sheet. */
    public final void showTrustedDevice(TrustedDeviceSheet sheet) {
        this.openValidateEmail(this.user, sheet);
    }

    /** The login or registration needs an OTP code: the code screens, with the masked phone the server sent. */
    public final void sendOtp(User otpUser, boolean register, String maskedPhoneNumber) {
        // Only the masked phone is filled in the sheet; its other five fields are null.
        this.openOtpScreen(otpUser, register, new TrustedDeviceSheet(null, null, null, null, maskedPhoneNumber, null));
    }

    /**
     * Keyboard or base-class submit goes through the same validated login path as the submit
     * button.
     */
    @Override
    public final void submit() {
        this.submitForm();
    }

    @Override
    public final void finishLogin(User user, String password) {
        // The document comes from the returned user when there is one, otherwise from the document
        // input as typed.
        String document;
        if (user != null) {
            document = user.getDocument();
        } else {
            document = this.documentInput.getText();
        }

        String userPassword;
        if (password == null) {
            userPassword = this.passwordInput.getText();
        } else {
            userPassword = password;
        }

        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        if (document != null) {
            // The account type follows the document length: 11 characters gives PERSONAL, and any
            // other length, such as 14, gives BUSINESS.
            firebaseAnalytics.setUserProperty("accountType", document.length() == 11 ? "PERSONAL" : "BUSINESS");
            CredentialStore.saveDocument(this, document);
        }

        // With a null user, only the analytics property and the saved document are updated; the
        // flow is not completed.
        if (user != null) {
            this.user = user;
            user.setPassword(userPassword);
            this.flowController.complete(user, "LOGIN");
        }

    }

    /**
     * Login is posted only after a validation that may show alerts. clearSession runs first so
     * that answers to an earlier login no longer match loginRequest.
     */
    public final void submitForm() {
        if (this.validateForm(true)) {
            this.binding.loadingView.show();
            this.clearSession();
            // The last three arguments are always null from this form.
            this.loginRequest = new LoginCommand(this.user.getSocialProvider(), this.user.getToken(), this.user.getEmail(), this.user.getDocument(), this.user.getPassword(), (String)null, (String)null, (String)null);
            EventBus.getDefault().post(this.loginRequest);
            AnalyticsTracker.getInstance(this).trackEvent("Login", "Click", "submit", "");
        }

    }

    /**
     * Picks the document to mask in a fixed order: the input's text, then the document saved in
     * the instance state, then the one kept by CredentialStore.
     */
    public final void updateDocumentMask(boolean start) {
        String document;
        if (this.documentInput.getText() != null && !this.documentInput.getText().isEmpty()) {
            document = this.documentInput.getText();
        } else {
            document = this.savedDocument;
            if (document == null) {
                document = CredentialStore.loadDocument(this);
            }
        }

        String cpfMask = "###.###.###-###";
        if (document != null) {
            // 14 characters means a company document (CNPJ)
            String mask = document.length() == 14 ? "##.###.###/####-##" : cpfMask;

            // The mask is chosen by the document's length alone, for example 14 characters gives
            // the company mask and 11 gives the default one.
            this.documentInput.setMask(mask);
            User currentUser = this.user;
            if (currentUser != null) {
                currentUser.setDocument(document);
            }
        } else {
            // With no known document, the default mask is set and the field gets focus so the user
            // can type one.
            this.documentInput.setMask("###.###.###-###");
            this.documentInput.requestFocus();
        }

        // The follow-up action runs after 1 ms on the first setup and after 300 ms otherwise.
        DelayedTasks.postDelayed(this, new ActivityAction(this, 1), start ? 1L : 300L, false);
    }

    /**
     * Sets the state on both the field and the binding, so the layout can show the inputs for that
     * state. It then moves focus according to which inputs are currently valid.
     */
    public final void applyStatus(String status) {
        this.status = status;
        this.binding.setStatus(status);
        // The valid flags are read before the switch, so focus follows the inputs' state from
        // before this call.
        boolean emailValid = this.emailInput.valid;
        boolean passwordValid = this.passwordInput.valid;
        boolean documentValid = this.documentInput.valid;

        switch (status) {
            case "COMPLETE_REGISTER":
                this.flowController.start(null, "REGISTER");
                this.nameInput.requestFocus();
                // Places the cursor at the end of any name already filled in, for example one
                // taken from a social sign-up.
                this.nameInput.getEditText().setSelection(this.nameInput.getText().length());
                break;
            case "OPEN":
                if (!emailValid) {
                    this.emailInput.requestFocus();
                }
                break;
            case "REGISTER":
                if (!documentValid) {
                    this.updateDocumentMask(true);
                    this.documentInput.requestFocus();
                }
                break;
            case "LOGIN_DOCUMENT":
                this.flowController.start(null, "LOGIN");
                this.binding.loadingView.hide();
                // Focus goes to the password only when the document is already valid and the
                // password is not. In every other case the document gets focus.
                if (!passwordValid && documentValid) {
                    this.passwordInput.requestFocus();
                } else {
                    this.documentInput.requestFocus();
                }
                break;
            case "LOGIN_EMAIL":
                this.flowController.start(null, "LOGIN");
                this.binding.loadingView.hide();
                if (!passwordValid && emailValid) {
                    this.passwordInput.requestFocus();
                } else {
                    this.emailInput.requestFocus();
                }
                break;
            default:
                break;
        }

    }

    /**
     * Prefers the e-mail already on the user over the input text, and only sends a check while the
     * status is OPEN.
     */
    public final void validateEmail() {
        String email;
        if (this.user.getEmail() != null && !this.user.getEmail().isEmpty()) {
            email = this.user.getEmail();
        } else {
            email = this.emailInput.getText();
        }

        if (email != null && !email.isEmpty() && this.status.equals("OPEN")) {
            // Document and password are cleared so nothing typed for an earlier e-mail is carried
            // into the next state.
            this.documentInput.setText("");
            this.passwordInput.setText("");
            this.binding.loadingView.show();
            this.emailValidationRequest = new EmailValidationRequest(email);
            EventBus.getDefault().post(this.emailValidationRequest);
        }

    }

    @Override
    public final void postMessageToUi(String message) {
        if (message != null) {
            boolean documentReady = false;
            boolean emailReady;
            // A visibility of 0 is View.VISIBLE. A field counts as ready only when it is shown,
            // set on the user, and valid in its input.
            if (this.emailInput.getVisibility() == 0 && this.user.getEmail() != null && this.emailInput.valid) {
                emailReady = true;
            } else {
                emailReady = false;
            }

            if (this.documentInput.getVisibility() == 0 && this.user.getDocument() != null && this.documentInput.valid) {
                documentReady = true;
            }

            this.runOnUiThread(new PostMessageTask(this, emailReady, documentReady, message));
        }

    }

    /**
     * Each check counts as passed when its view is GONE (visibility 8). Otherwise it needs both a
     * value on the user and the input's valid flag. The result is true only when no check fails.
     */
    public final boolean validateForm(boolean showAlert) {
        boolean valid = true;
        boolean emailValid;
        if (this.emailInput.getVisibility() != 8) {
            User emailUser = this.user;
            if (emailUser != null && emailUser.getEmail() != null && this.emailInput.valid) {
                emailValid = true;
            } else {
                emailValid = false;
            }
        } else {
            emailValid = valid;
        }

        boolean documentValid;
        if (this.documentInput.getVisibility() != 8) {
            User documentUser = this.user;
            if (documentUser != null && documentUser.getDocument() != null && this.documentInput.valid) {
                documentValid = true;
            } else {
                documentValid = false;
            }
        } else {
            documentValid = valid;
        }

        boolean nameValid;
        if (this.nameInput.getVisibility() != 8) {
            User nameUser = this.user;
            if (nameUser != null && nameUser.getName() != null && this.nameInput.valid) {
                nameValid = true;
            } else {
                nameValid = false;
            }
        } else {
            nameValid = valid;
        }

        boolean passwordValid;
        if (this.binding.passwordLayout.getVisibility() != 8) {
            User passwordUser = this.user;
            if (passwordUser != null && passwordUser.getPassword() != null && this.passwordInput.valid) {
                passwordValid = true;
            } else {
                passwordValid = false;
            }
        } else {
            passwordValid = valid;
        }

        // This length check is not part of the count below. It only chooses which password message
        // to show.
        boolean passwordLongEnough;
        if (this.binding.passwordLayout.getVisibility() == 8) {
            passwordLongEnough = valid;
        } else {
            User lengthUser = this.user;
            if (lengthUser != null && lengthUser.getPassword() != null && this.user.getPassword().length() >= 6) {
                passwordLongEnough = valid;
            } else {
                passwordLongEnough = false;
            }
        }

        boolean termsValid;
        // When the terms row is visible, the terms are taken as accepted only if skipTerms was set
        // by an earlier screen result.
        if (this.binding.termsLayout.getVisibility() != 8 && !this.skipTerms) {
            termsValid = false;
        } else {
            termsValid = valid;
        }

        // Example: if the name and e-mail both fail, the count is 2, so one general message is
        // shown instead of a message per field.
        int invalidCount = (termsValid ? 0 : 1) + (nameValid ? 0 : 1) + (emailValid ? 0 : 1) + (documentValid ? 0 : 1) + (passwordValid ? 0 : 1);
        if (invalidCount != 0) {
            valid = false;
        }

        if (showAlert && invalidCount > 0) {
            if (!nameValid) {
                BaseFormActivity.markInvalid(this.nameInput);
            }

            if (!emailValid) {
                BaseFormActivity.markInvalid(this.emailInput);
            }

            if (!documentValid) {
                BaseFormActivity.markInvalid(this.documentInput);
            }

            if (!passwordValid) {
                BaseFormActivity.markInvalid(this.passwordInput);
            }

            String title;
            String message;
            int termsAlert;
            // A single failure is reported in the order name, e-mail, document, password, terms.
            // When only the terms fail, the view scrolls to the bottom (130 is View.FOCUS_DOWN).
            if (invalidCount > 1) {
                message = this.getString(R.string.global_form_any_error_message);
                title = null;
                termsAlert = 0;
            } else if (!nameValid) {
                message = this.getString(R.string.global_form_name_error_message);
                title = null;
                termsAlert = 0;
            } else if (!emailValid) {
                message = this.getString(R.string.global_form_email_error_message);
                title = null;
                termsAlert = 0;
            } else if (!documentValid) {
                message = this.getString(R.string.global_form_document_error_message);
                title = null;
                termsAlert = 0;
            } else if (passwordValid) {
                if (!termsValid) {
                    title = this.getString(R.string.global_terms_of_use);
                    message = this.getString(R.string.form_alert_terms_message);
                    this.binding.scrollView.fullScroll(130);
                    termsAlert = 1;
                } else {
                    message = null;
                    title = null;
                    termsAlert = 0;
                }
            } else {
                if (passwordLongEnough) {
                    message = this.getString(R.string.form_alert_login_password);
                } else {
                    message = this.getString(R.string.global_form_password_error_message);
                }

                title = null;
                termsAlert = 0;
            }

            if (message != null) {
                // termsAlert ^ 1 passes 0 for the terms alert and 1 for any other alert.
                DialogUtils.showAlert(this, title, message, termsAlert ^ 1, null, this.logTag);
            }
        }

        // Users that already hold a social login token get a random password
        if (valid && !this.isNewUser && this.status.equals("COMPLETE_REGISTER")) {
            User registeringUser = this.user;
            SecureRandom secureRandom = RandomSource.random;
            // Builds 15 characters: a letter first, a digit second, then 13 characters from the
            // letter-and-digit alphabet. This always passes the 6-character length check.
            char[] password = new char[15];
            char[] alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz".concat("0123456789").toCharArray();
            Random random = RandomSource.random;
            password[0] = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz".charAt(random.nextInt("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz".length()));
            password[1] = "0123456789".charAt(random.nextInt("0123456789".length()));

            for(int i = 2; i < 15; ++i) {
                password[i] = alphabet[random.nextInt(alphabet.length)];
            }

            registeringUser.setPassword(new String(password));
        }

        // The submit button is re-enabled on every call, whether or not the form passed.
        this.binding.submitButton.setEnabled(true);
        return valid;
    }

    @Override
    public final void saveCredentials(String password) {
        if (password != null) {
            this.resetCredentials();
        }

        if (this.emailInput.getVisibility() == 0) {
            FingerprintStore.put(this, (String)null, "KEY_FINGERPRINT_DOCUMENT_CREDENTIALS_" + this.emailInput.getText());
        }

        if (this.documentInput.getVisibility() == 0) {
            FingerprintStore.put(this, (String)null, "KEY_FINGERPRINT_DOCUMENT_CREDENTIALS_" + this.documentInput.getText());
        }

    }

    /**
     * Outside the two registration states, submitting switches the form to document login.
     * Otherwise the status becomes VALIDATE and the document/e-mail pair is posted for checking.
     */
    public final void submitRegistration() {
        if (!this.status.equals("REGISTER") && !this.status.equals("COMPLETE_REGISTER")) {
            this.applyStatus("LOGIN_DOCUMENT");
            this.passwordInput.requestFocus();
        } else {
            // The status is set directly, not through applyStatus, so the binding keeps showing
            // the earlier state while the check runs.
            this.status = "VALIDATE";
            this.binding.loadingView.show();
            this.userValidationRequest = new StringPair2(this.documentInput.getText(), this.emailInput.getText());
            EventBus.getDefault().post(this.userValidationRequest);
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only answers with RESULT_OK (-1) are handled here; any other result goes to the base
        // class. The OTP screen's user and register flag are handed to the login task after 300
        // ms.
        if (requestCode == 600 && resultCode == -1) {
            this.binding.loadingView.show();
            User user = data.getParcelableExtra("OTP_USER");
            boolean registering = data.getBooleanExtra("OTP_USER_REGISTER", false);
            DelayedTasks.postDelayed(this, new OtpLoginTask(this, registering, user, 1), 300L, false);
        } else if (requestCode == 151 && resultCode == -1) {
            // A social sign-up result replaces the user and moves straight to COMPLETE_REGISTER.
            // If the form is valid, the registration is posted at once.
            this.skipTerms = true;
            this.user = data.getParcelableExtra("USER_EXTRA");
            this.status = "COMPLETE_REGISTER";
            this.updateDocumentMask(true);
            DelayedTasks.postDelayed(this, new ActivityAction(this, 0), 300L, false);
            // The isNewUser flag checked inside validateForm was computed in onCreate, not from
            // the user just received.
            if (this.validateForm(true)) {
                this.binding.loadingView.show();
                this.continueFlow();
            }
        } else if (requestCode == 152 && resultCode == -1) {
            // A terms-screen result replaces the user and marks the terms as accepted, which lets
            // validateForm pass the terms check.
            this.user = data.getParcelableExtra("USER_EXTRA");
            this.skipTerms = true;
            this.binding.terms.setAccepted(true);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }

    }

    @Override
    public final void onBackPressed() {
        // Request fields are cleared before finishing so that late answers are ignored.
        this.clearSession();
        this.finish();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.binding = DataBindingUtil.setContentView(this, R.layout.activity_account_email);
        this.logTag = AnalyticsTracker.screenName(R.string.screen_login, this, (String)null);
        this.rootView = this.binding.getRoot();
        this.setSupportActionBar(this.binding.toolbarLayout.toolbar);
        if (this.getSupportActionBar() != null) {
            this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        this.hasToolbar = true;
        User currentUser = this.user;
        boolean newUser;
        // A user that already holds a token, such as one from a social login, is not treated as
        // new.
        if (currentUser != null && currentUser.getToken() != null) {
            newUser = false;
        } else {
            newUser = true;
        }

        this.isNewUser = newUser;
        this.binding.setNewUser(this.isNewUser);
        // After a recreation, the saved state wins over the intent, so the forceLogin extra only
        // sets the status when none was saved.
        if (bundle != null) {
            this.savedPassword = bundle.getString("PASSWORD_EXTRA");
            this.savedDocument = bundle.getString("DOCUMENT_EXTRA");
            this.status = bundle.getString("STATUS_EXTRA");
        }

        boolean forceLogin = this.getIntent().getBooleanExtra("shouldForceLogin", false);
        if (this.status == null) {
            String initialStatus;
            if (forceLogin) {
                initialStatus = "LOGIN_DOCUMENT";
            } else {
                initialStatus = "OPEN";
            }

            this.status = initialStatus;
        }

        this.emailInput = this.binding.emailInput;
        this.documentInput = this.binding.documentInput;
        this.nameInput = this.binding.nameInput;
        this.passwordInput = this.binding.passwordInput;
        // Autofill hints require API 26, so older devices skip them.
        if (Build.VERSION.SDK_INT >= 26) {
            this.emailInput.getEditText().setAutofillHints("emailAddress");
            AutofillHelper.applyDocumentHints(this.documentInput.getEditText());
            this.nameInput.getEditText().setAutofillHints("personName");
            this.passwordInput.getEditText().setAutofillHints("password");
        }

        // Runs before the validators and masks are set, so it reads each input's valid flag from
        // its default value.
        this.applyStatus(this.status);
        this.binding.toolbarLayout.titleView.setText(this.getString(R.string.welcome_zul_plus_join_button_title));
        this.emailInput.setDigits("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789@!#$%&'*+-/=?^_`{|}~.");
        this.emailInput.setReceiver(this.inputReceiver);
        this.emailInput.setKeyboardSubmitListener(this.keyboardSubmitListener);
        this.emailInput.setValidator(new EmailValidator(this, forceLogin));
        this.emailInput.getEditText().setOnFocusChangeListener(new ScreenClickListener(this, 5));
        this.documentInput.setDigits("0123456789");
        this.documentInput.setKeyboardSubmitListener(this.keyboardSubmitListener);
        this.documentInput.setValidator(new FormListener(this));
        this.updateDocumentMask(true);
        this.nameInput.setReceiver(this.inputReceiver);
        this.nameInput.setKeyboardSubmitListener(this.keyboardSubmitListener);
        this.nameInput.setValidator(new LengthValidator(15));
        this.passwordInput.setReceiver(this.inputReceiver);
        this.passwordInput.setKeyboardSubmitListener(this.keyboardSubmitListener);
        if (this.user != null) {
            if (this.user.getEmail() != null) {
                this.emailInput.setText(this.user.getEmail());
            }

            if (this.user.getName() != null) {
                this.nameInput.setText(this.user.getName());
            }
        }

        // The new-user extra takes priority. Otherwise an e-mail that is already filled in is
        // checked at once, and that check only happens while the status is OPEN.
        if (this.getIntent().getBooleanExtra("NEW_USER_EXTRA", false)) {
            this.binding.toolbarLayout.titleView.setText(this.getString(R.string.new_user_title));
            this.applyStatus("REGISTER");
        } else if (!this.emailInput.getText().isEmpty()) {
            this.validateEmail();
        }

        this.binding.terms.termsRow.getRoot().setOnClickListener(new ScreenClickListener(this, 3));
        this.binding.terms.termsLink.setOnClickListener(new ClickDebouncer(new ScreenClickListener(this, 4)));
        this.binding.submitButton.setOnClickListener(new ClickDebouncer(new ScreenClickListener(this, 0)));
        this.binding.secondaryButton.setOnClickListener(new ScreenClickListener(this, 1));
        this.binding.closeButton.setOnClickListener(this.closeAction);
        this.binding.toolbarLayout.helpButton.setOnClickListener(new ClickDebouncer(new ScreenClickListener(this, 2)));
        // A silent pass that only sets the valid state and re-enables submit, without showing
        // alerts.
        this.validateForm(false);
        // (a global-layout listener here, n_2(this, 1), is an R8 lambda whose body the tree doesn't hold: dropped)
    }

    /**
     * Sticky and delivered on the main thread, so a result that arrives while the screen is not
     * subscribed is still received once it subscribes.
     */
    @Override
    @Subscribe(
        sticky = true,
        threadMode = ThreadMode.MAIN
    )
    public void onEvent(UserEvent2 event) {
        Object request = event.target;
        if (request == this.loginRequest || request == this.otpRequest) {
            // The sticky copy is removed once matched, so it is not delivered again to this or a
            // later subscriber.
            EventBus.getDefault().removeStickyEvent(event);
            request = event.target;
            User resultUser = event.user;
            if (request == this.loginRequest) {
                this.finishLogin(resultUser, (String)null);
            } else if (request == this.otpRequest) {
                this.handleUser(resultUser);
            }
        }

    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // These keys are read back in onCreate, and the saved document becomes the fallback in
        // updateDocumentMask.
        outState.putString("DOCUMENT_EXTRA", this.documentInput.getText());
        outState.putString("PASSWORD_EXTRA", this.passwordInput.getText());
        outState.putString("STATUS_EXTRA", this.status);
        super.onSaveInstanceState(outState);
    }

    @Override
    public final void onStart() {
        super.onStart();
        AnalyticsTracker.getInstance(this).trackScreen(this, this.logTag);
    }

    @Subscribe
    public void onEvent(EmailValidatedEvent event) {
        if (event.request == this.emailValidationRequest) {
            this.binding.loadingView.hide();
            this.applyStatus("LOGIN_EMAIL");
            this.binding.passwordInput.requestFocus();
        }

    }

    @Subscribe
    public void onEvent(final EmailValidationErrorEvent event) {
        // A 204 answer switches the form to registration. A 403 answer shows a fixed access-denied
        // alert, and any other answer shows the generic response error.
        if (event.request == this.emailValidationRequest) {
            this.binding.loadingView.hide();
            final Response response = event.response;
            if (response != null && response.code() == 204) {
                Log.i("ACCOUNT", "validateEmailEvent ERROR " + response.code());
                this.applyStatus("REGISTER");
                this.updateDocumentMask(true);
            } else if (response != null && response.code() == 403) {
                DialogUtils.showAlert(this, "Acesso negado.", "Certifique-se de desligar qualquer VPN que esteja ativa no momento ou reinicie a sua conexão com a internet.", 1, null, this.logTag);
            } else {
                DialogUtils.showResponseError(this, event, 1, this.logTag);
            }
        }

    }

    /**
     * The failure is not matched against loginRequest, so any login failure posted on the bus
     * hides the loader and shows an alert here.
     */
    @Override
    @Subscribe
    public void onEvent(final LoginFailedEvent event) {
        this.binding.loadingView.hide();
        Response response = event.response;
        if (response != null && response.code() == 406) {
            AnalyticsTracker.getInstance(this).trackEvent("Login", "Warning", "invalid-login", "");
            // On a 406 answer that is not silent, the alert's action is closeAction, which ends
            // the screen. A silent 406 only shows the invalid-data message.
            if (!event.silent) {
                DialogUtils.showAlert(this, (String)null, this.getString(R.string.global_login_error_406), 1, this.closeAction, this.logTag);
            } else {
                DialogUtils.showAlert(this, (String)null, this.getString(R.string.login_invalid_data_error_message), 1, null, this.logTag);
            }
        } else if (event.response != null && event.response.code() == 403) {
            DialogUtils.showAlert(this, "Acesso negado.", "Certifique-se de desligar qualquer VPN que esteja ativa no momento ou reinicie a sua conexão com a internet.", 1, null, this.logTag);
        } else {
            DialogUtils.showResponseError(this, event, 1, this.logTag);
        }

    }

    @Override
    @Subscribe
    public void onEvent(SyncFailure event) {
        if (event.request == this.loginRequest) {
            this.binding.loadingView.hide();
            Map data = event.meta;
            // A null meta map only hides the loader. Otherwise any of the four keys may be missing
            // and is passed on as null.
            if (data != null) {
                String title;
                if (data.get("title") != null) {
                    title = (String)data.get("title");
                } else {
                    title = null;
                }

                String text;
                if (data.get("text") != null) {
                    text = (String)data.get("text");
                } else {
                    text = null;
                }

                String email;
                if (data.get("email") != null) {
                    email = (String)data.get("email");
                } else {
                    email = null;
                }

                String actionLabel;
                if (data.get("actionLabel") != null) {
                    actionLabel = (String)data.get("actionLabel");
                } else {
                    actionLabel = null;
                }

                this.showTrustedDevice(new TrustedDeviceSheet(title, text, email, actionLabel));
            }
        }

    }

    @Override
    @Subscribe
    public void onEvent(LoginDeviceValidationEvent event) {
        if (event.request == this.loginRequest) {
            this.binding.loadingView.hide();
            Map data = event.meta;
            String maskedPhoneNumber;
            if (data != null && data.get("maskedPhoneNumber") != null) {
                maskedPhoneNumber = (String)data.get("maskedPhoneNumber");
            } else {
                maskedPhoneNumber = null;
            }

            // register=false marks this code as part of a login, not a registration.
            this.sendOtp(this.user, false, maskedPhoneNumber);
        }

    }

    @Subscribe
    public void onEvent(StatusSuccess event) {
        if (event.request == this.userValidationRequest) {
            this.binding.loadingView.hide();
            // The document/e-mail pair passed, so the form moves on to completing the
            // registration.
            this.applyStatus("COMPLETE_REGISTER");
        }

    }

    @Subscribe
    public void onEvent(CredentialsUpdateFailed event) {
        if (event.request == this.userValidationRequest) {
            this.binding.loadingView.hide();
            this.binding.submitButton.setEnabled(true);
            // The status is set back to REGISTER directly (the binding is not updated), so
            // submitRegistration can post the check again.
            this.status = "REGISTER";
            Response response = event.response;
            if (response != null) {
                int code = response.code();
                // A 400 answer shows the empty-data message. A 409 answer marks the document and
                // offers documentConflictAction, a 412 answer marks the e-mail and offers
                // existingAccountAction, and any other code shows the generic error.
                if (code != 400) {
                    if (code != 409) {
                        if (code != 412) {
                            DialogUtils.showResponseError(this, event, 1, this.logTag);
                        } else {
                            this.emailInput.showError();
                            DialogUtils.showAlert(this, (String)null, String.format(this.getString(R.string.register_existing_user_error_message), "email"), 0, this.existingAccountAction, this.logTag);
                            AnalyticsTracker.getInstance(this).trackEvent(this.logTag, "Warning", "user-already-exists", "");
                        }
                    } else {
                        this.documentInput.showError();
                        DialogUtils.showAlert(this, (String)null, String.format(this.getString(R.string.register_existing_user_error_message), this.getString(R.string.global_document)), 0, this.documentConflictAction, this.logTag);
                        AnalyticsTracker.getInstance(this).trackEvent(this.logTag, "Warning", "user-already-exists", "");
                    }
                } else {
                    DialogUtils.showAlert(this, (String)null, this.getString(R.string.error_message_user_validate_empty), 0, null, this.logTag);
                }
            } else {
                DialogUtils.showResponseError(this, event, 1, this.logTag);
            }
        }

    }

    @Subscribe(
        sticky = true
    )
    public void onEvent(UserSessionFailure event) {
        // Sticky, so a registration failure is still handled after the screen comes back. It is
        // removed once it matches otpRequest.
        if (event.request == this.otpRequest) {
            this.binding.submitButton.setEnabled(true);
            EventBus.getDefault().removeStickyEvent(event);
            Response response = event.response;
            if (response != null) {
                NotificationView dialog = DialogUtils.showResponseError(this, event, 0, this.logTag);
                if (dialog != null) {
                    int code = response.code();
                    // For 409 and 412 answers, the dialog's default action is replaced with a
                    // ClickListener bound to that dialog.
                    if (code == 409 || code == 412) {
                        dialog.setActionListener(new ClickListener(dialog, 0));
                    }
                }
            } else {
                DialogUtils.showResponseError(this, event, 1, this.logTag);
            }

            this.binding.loadingView.hide();
        }

    }

    @Override
    @Subscribe
    public void onEvent(UpgradeRequiredFailure event) {
        if (event.request == this.otpRequest) {
            this.binding.loadingView.hide();
            Map data = event.meta;
            String maskedPhoneNumber;
            if (data != null && data.get("maskedPhoneNumber") != null) {
                maskedPhoneNumber = (String)data.get("maskedPhoneNumber");
            } else {
                maskedPhoneNumber = null;
            }

            // register=true, so the code screens continue the registration posted as otpRequest,
            // unlike the login path above.
            this.sendOtp(this.user, true, maskedPhoneNumber);
        }

    }

    static {
        // Assigned once when the class loads and never changed in this file.
        defaultFlag = 0;
    }
}
