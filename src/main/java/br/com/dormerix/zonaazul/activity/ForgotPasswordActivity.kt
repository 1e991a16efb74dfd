/*
 * Drives a password-recovery screen that collects a document and an email, talks to the backend
 * only through EventBus events, and reacts to the responses. onCreate prefills and masks the
 * inputs from the launching intent, and it wires the keyboard, submit and help actions. A first
 * request's failure event carries an HTTP code that picks either a confirmation dialog or an error
 * dialog. A confirmed dialog result posts a second request, resetRequest, whose success or failure
 * event then updates the screen. Events are matched to this screen by comparing them with the
 * stored request fields.
 */
package br.com.dormerix.zonaazul.activity

import analytics2.ApiErrorTracker
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.databinding.DataBindingUtil
import br.com.dormerix.zonaazul.activity.dialog.ForgotPasswordDialog
import br.com.dormerix.zonaazul.model.Message
import br.com.dormerix.zonaazul.utils.BannerSupport
import br.com.dormerix.zonaazul.utils.DateUtils
import br.com.dormerix.zonaazul.utils.DelayedTasks
import br.com.dormerix.zonaazul.utils.DialogUtils
import br.com.dormerix.zonaazul.view.FormMaskedInputView
import br.com.jalravo.R
import app.databinding.ForgotPasswordBinding
import app.dispatch.AnalyticsTracker
import app.session2.SessionManager2
import app.dispatch3.BillingComposables
import app.events2.UiTask
import app.base.ForgotPasswordClickListener
import app.base.ForgotPasswordListener
import app.base.UserSessionActivity
import app.report.ReportHandler as ErrorReporter
import com.google.firebase.analytics.FirebaseAnalytics
import app.api.callback.ForgotPasswordFailedEvent
import app.api.callback.PasswordChangeFailedEvent
import app.api.callback.MessageEvent
import app.api.callback.NameValueEvent
import app.api.callback.RetryEvent
import app.api.callback.StringPair
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import io.intercom.android.sdk.activities.ActivityClickListener
import java.util.Date

class ForgotPasswordActivity : UserSessionActivity(), BannerSupport {
    lateinit var binding: ForgotPasswordBinding
    /**
     * Compared with == (equals) against PasswordChangeFailedEvent.request and RetryEvent.target.
     * Events for any other request are ignored.
     */
    var forgotRequest: StringPair? = null
    /**
     * Set only when the confirmation dialog returns OK. MessageEvent and ForgotPasswordFailedEvent
     * are handled only when they match it.
     */
    var resetRequest: NameValueEvent? = null
    var emailInput: FormMaskedInputView? = null
    var documentInput: FormMaskedInputView? = null
    /**
     * Kept as a field and used as the email receiver. The keyboard listener and the document
     * validator are separate ForgotPasswordListener instances.
     */
    val submitListener = ForgotPasswordListener(this)

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_forgot_password)
        setSupportActionBar(binding.toolbarView.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        registerEventBus = true
        logTag = AnalyticsTracker.screenName(null, R.string.screen_forgot_password, this)
        // Navigation title
        binding.toolbarView.titleView.setText(R.string.login_forgot_password_navigation_title)

        // Listeners
        val keyboardListener = ForgotPasswordListener(this)
        emailInput = binding.emailInput
        emailInput?.keyboardSubmitListener = keyboardListener
        documentInput = binding.documentInput
        documentInput?.keyboardSubmitListener = keyboardListener

        // Autofill
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            emailInput?.editText?.setAutofillHints(View.AUTOFILL_HINT_EMAIL_ADDRESS)
            documentInput?.editText?.importantForAutofill = View.IMPORTANT_FOR_AUTOFILL_NO
        }

        // Document
        val document = intent.getStringExtra("DOCUMENT_EXTRA")
        if (document != null) {
            var mask = "###.###.###-###"
            // A 14-character document switches to the second mask. Any other length, or no extra
            // at all, keeps the first mask.
            if (document.length == 14) {
                mask = "##.###.###/####-##"
            }
            documentInput?.mask = mask
            documentInput?.setText(document)
            val user = currentUser
            if (user != null) {
                user.document = document
            }
        } else {
            documentInput?.mask = "###.###.###-###"
        }

        DelayedTasks.postDelayed(this, UiTask(this, 5), 300L, false)

        // Email
        val email = intent.getStringExtra("EMAIL_EXTRA")
        if (email != null) {
            emailInput?.setText(email)
        }
        documentInput?.digits = "0123456789"
        documentInput?.setValidator(ForgotPasswordListener(this))
        emailInput?.digits =
            "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789@!#$%&'*+-/=?^_`{|}~."
        emailInput?.setReceiver(submitListener)
        emailInput?.setValidator(BillingComposables(14))
        // Gives the initial focus to focusView instead of either input field.
        binding.focusView.requestFocus()
        binding.toolbarView.helpButton.setOnClickListener(ForgotPasswordClickListener(this, 0))
        binding.submitButton.setOnClickListener(ActivityClickListener(keyboardListener, 6))
        binding.secondaryButton.setOnClickListener(ForgotPasswordClickListener(this, 1))
        AnalyticsTracker.getInstance(this).trackScreen("Forgot password")
    }

    fun showDialog(title: String, body: String, error: Boolean) {
        val intent = Intent(this, ForgotPasswordDialog::class.java)
        intent.putExtra("TITLE_EXTRA", title)
        intent.putExtra("BODY_EXTRA", body)
        intent.putExtra("USER_EXTRA", currentUser)
        if (error) {
            val errorBody = if (body.length > 0) "{\"message\":\"$body\"}" else ""
            intent.putExtra("ERROR_RESPONSE_BODY", errorBody)
            startActivityForResult(intent, 411)
        } else {
            startActivityForResult(intent, 433)
        }
    }

    /**
     * Both inputs must report checked; a null input counts as unchecked. With showErrors set, each
     * failing input shows its own error, so up to two alerts can appear.
     */
    fun validateInputs(showErrors: Boolean): Boolean {
        val valid =
            documentInput?.checked == true && emailInput?.checked == true
        if (showErrors && documentInput?.checked != true) {
            DialogUtils.showError(0, this, getString(R.string.form_alert_login_document), logTag)
        }
        if (showErrors && emailInput?.checked != true) {
            DialogUtils.showError(
                0,
                this,
                getString(R.string.form_alert_forgot_password_mail),
                logTag
            )
        }
        binding.submitButton.isEnabled = valid
        return valid
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == RESULT_OK) {
            // The dialog was given the user under USER_EXTRA, so it restores a lost currentUser
            // from the result. Non-OK results go to super, and OK results do not.
            if (currentUser == null && data != null) {
                currentUser = data.getParcelableExtra("USER_EXTRA")
            }
            when (requestCode) {
                433 -> {
                    binding.loadingView.show()
                    val user = currentUser
                    if (user != null) {
                        // Built from the stored user's document and email rather than the current
                        // field text. If there is no user, nothing is posted and the loading view
                        // stays shown.
                        resetRequest = NameValueEvent(user.document, user.email)
                        EventBus.getDefault().post(resetRequest)
                    }
                }

                411 -> {
                    val substitutions: MutableMap<String, String?> = HashMap()
                    substitutions["timestamp"] = DateUtils.formatDate(Date())
                    // 203 is the response code that routes to showDialog(error = true), which
                    // starts this 411 request.
                    substitutions["status_code"] = "203"
                    substitutions["endpoint"] = "/auth/password/reset"
                    if (currentUser == null) {
                        currentUser = SessionManager2.getCurrentUser()
                    }
                    substitutions["email"] = currentUser?.email
                    val errorBody = data?.getStringExtra("ERROR_RESPONSE_BODY") ?: ""
                    substitutions["response_body"] = errorBody
                    binding.root.context
                    ApiErrorTracker.track(binding.root.context, substitutions)
                    ErrorReporter.report()
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(binding.root.windowToken, 0)
        // Returns the launching intent, extras included, as an OK result.
        setResult(RESULT_OK, intent)
        this.finish()
        animateSlideInLeft()
        this.finishAfterTransition()
    }

    @Subscribe
    fun onEvent(event: PasswordChangeFailedEvent) {
        if (event.request == forgotRequest) {
            binding.submitButton.isEnabled = true
            binding.loadingView.hide()
            val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(binding.root.windowToken, 0)
            val response = event.response
            if (response != null) {
                val body = response.body() as Message?
                var title = ""
                var message = ""
                // Title and message are used only when both are present. Otherwise both stay
                // empty, and showDialog then sends an empty error body.
                if (body != null && body.title != null && body.body != null) {
                    title = body.title!!
                    message = body.body!!
                }
                when (response.raw().code) {
                    // For 204 the loading view stays shown, no dialog opens, and only an analytics
                    // event is logged.
                    204 -> {
                        binding.loadingView.show()
                        FirebaseAnalytics.getInstance(this).logEvent("FORGOT_NEW_REGISTER", null)
                    }
                    // 202, 206 and 207 open a dialog with request 433, while 203 opens one with
                    // request 411. onActivityResult branches on these two request codes.
                    202, 206, 207 -> showDialog(title, message, false)
                    203 -> showDialog(title, message, true)
                    403 -> DialogUtils.showSimpleAlert(
                        this,
                        "Acesso negado.",
                        "Certifique-se de desligar qualquer VPN que esteja ativa no momento ou reinicie a sua conexão com a internet.",
                        1,
                        logTag
                    )
                    else -> DialogUtils.showResponseError(this, event, 1, logTag)
                }
            } else {
                // A failure with no response at all falls back to the generic response error.
                DialogUtils.showResponseError(this, event, 1, logTag)
            }
        }
    }

    @Subscribe
    fun onEvent(event: RetryEvent) {
        // A retry for the first request re-enables submit and hides loading so the user can send
        // again.
        if (event.target == forgotRequest) {
            binding.submitButton.isEnabled = true
            binding.loadingView.hide()
        }
    }

    public override fun onStart() {
        super.onStart()
        // Runs on every start. logTag is set in onCreate, which always runs first.
        AnalyticsTracker.getInstance(this).register(this, logTag)
    }

    @Subscribe
    fun onEvent(event: MessageEvent) {
        val message = event.message
        if (event.target == resetRequest) {
            binding.loadingView.hide()
            // The success panel is shown even when the message lacks a title or body. Only the
            // title and text replacement depend on all three being present.
            binding.successContainer.visibility = View.VISIBLE
            if (message != null && message.body != null && message.title != null) {
                binding.toolbarView.titleView.setText(message.title)
                binding.messageText.setText(Html.fromHtml(message.body))
            }
            binding.formContainer.visibility = View.GONE
            emailInput?.editText?.isEnabled = false
            // Registers the confirmation screen name in place of the logTag screen registered in
            // onStart.
            AnalyticsTracker.getInstance(this)
                .register(this, AnalyticsTracker.screenName(null, R.string.screen_forgot_password_confirmation, this))
        }
    }

    @Subscribe
    fun onEvent(event: ForgotPasswordFailedEvent) {
        if (event.request == resetRequest) {
            binding.loadingView.hide()
            val response = event.response
            // Only a 403 reset failure gets the fixed alert. Every other failure, including a
            // missing response, goes through showResponseError.
            if (response != null && response.raw().code == 403) {
                DialogUtils.showSimpleAlert(
                    this,
                    "Acesso negado.",
                    "Certifique-se de desligar qualquer VPN que esteja ativa no momento ou reinicie a sua conexão com a internet.",
                    1,
                    logTag
                )
            } else {
                DialogUtils.showResponseError(this, event, 1, logTag)
            }
        }
    }

    companion object {
        /** The compiler's stability constant that the merged Java listeners read (always 0). */
        const val DEFAULT_FLAG = 0
    }
}
