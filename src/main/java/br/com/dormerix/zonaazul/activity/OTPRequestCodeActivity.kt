/*
 * Requests a one-time code for the user's phone number and hands off to the validation screen.
 * onCreate either shows a known number (masked, else the user's) and hides the input, or leaves
 * the input for typing and schedules a delayed task. sendOtpRequest posts a FlagText on the
 * EventBus and is gated by resumeRequested. Once a request is sent, no other can go until a
 * failure, or a return from validation without success, re-arms the gate. A matching OtpAuthEvent
 * opens OTPValidateCodeActivity for a result, and a successful result is passed straight back to
 * this screen's caller.
 */
package br.com.dormerix.zonaazul.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingUtil
import app.dispatch.AnalyticsTracker
import app.base.BaseActivity2
import app.base.OtpButtonListener
import app.base.OtpInputListener
import br.com.dormerix.zonaazul.activity.user.OTPValidateCodeActivity
import br.com.dormerix.zonaazul.model.User
import br.com.dormerix.zonaazul.utils.DelayedTasks
import br.com.dormerix.zonaazul.utils.DialogUtils
import br.com.dormerix.zonaazul.view.FormMaskedInputView
import br.com.jalravo.R
import app.api.callback.FlagText
import app.api.callback.OtpAuthEvent
import app.api.callback.OtpAuthFailedEvent
import app.clicks.ClickDebouncer
import app.databinding.OtpRequestCodeBinding
import app.dispatch3.BillingComposables
import app.events2.UiTask
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import app.media.MediaServices
import app.util.DeviceSessionManager
import app.ui.widgets.NotificationView

class OTPRequestCodeActivity: BaseActivity2() {
    lateinit var binding: OtpRequestCodeBinding
    var codeInput: FormMaskedInputView? = null
    private var otpRequest: FlagText? = null

    private var userPhoneNumber: String? = null
    private var maskedPhoneNumber: String? = null
    private var registerFlow = false
    private var resumeRequested = false

    private val inputListener = OtpInputListener(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_otp_request_code)

        currentUser = intent.getParcelableExtra("OTP_USER")
        userPhoneNumber = currentUser?.phoneNumber
        maskedPhoneNumber = intent.getStringExtra("maskedPhoneNumber")
        intent.getStringExtra("maskedEmail")
        registerFlow = intent.getBooleanExtra("OTP_USER_REGISTER", false)
        // Armed at start so the first sendOtpRequest call goes through.
        resumeRequested = true

        logTag = AnalyticsTracker.screenName(null, R.string.screen_phone_validation, this)

        binding.appBar.titleView.text = getString(R.string.otp_title)
        binding.appBar.helpButton.setOnClickListener(
            OtpButtonListener(this, 0)
        )
        binding.resendButton.setOnClickListener(
            ClickDebouncer(
                OtpButtonListener(this, 1)
            )
        )

        binding.callButton.setOnClickListener(
            ClickDebouncer(
            OtpButtonListener(this, 2)
        ))

        codeInput = binding.codeInput
        // Typed characters are limited to digits and the asterisk.
        codeInput?.setDigits("0123456789*")
        codeInput?.validator = BillingComposables(16)
        codeInput?.receiver = inputListener
        codeInput?.requestFocus()
        codeInput?.editText?.requestFocus()
        codeInput?.keyboardSubmitListener = OtpInputListener(this)
        ViewCompat.setOnApplyWindowInsetsListener(binding.contentView, OtpInputListener(this))

        (maskedPhoneNumber ?: userPhoneNumber)?.let { phoneNumber ->
            if (phoneNumber.isNotEmpty()) {
                // A non-empty shown number hides the input. An empty or null one falls through to
                // the delayed task below.
                codeInput?.visibility = View.GONE

                binding.apply {
                    maskedPhoneHeader.visibility = View.VISIBLE
                    // Every "+55" in the number is removed, so "+5511987654321" shows as
                    // "11987654321".
                    maskedPhoneText.text = phoneNumber.replace("+55", "", false)
                    maskedPhoneHint.visibility = View.VISIBLE
                    maskedPhoneGroup.visibility = View.VISIBLE
                }

                // Returning here skips the delayed task, which runs only when no number is shown.
                return
            }
        }

        DelayedTasks.postDelayed(this, UiTask(this, 8), 300L, false)

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
            val resultUser = data?.getParcelableExtra<User>("OTP_USER")
            // Comparing with true turns a null result intent into false.
            registerFlow = data?.getBooleanExtra("OTP_USER_REGISTER", false) == true
            // The returned user and flag are copied into this screen's own intent and sent back as
            // its result.
            intent.putExtra("OTP_USER", resultUser)
            intent.putExtra("OTP_USER_REGISTER", registerFlow)
            setResult(RESULT_OK, intent)
            finish()
            animateSlideInLeft()
        } else {
            // Any other result, including a cancelled validation, re-arms sending so the user can
            // request a code again.
            resumeRequested = true
            super.onActivityResult(requestCode, resultCode, data)
        }

    }

    override fun onBackPressed() {
        // Back press is intentionally ignored on this screen
    }

    override fun onResume() {
        super.onResume()
        AnalyticsTracker.getInstance(this).trackScreen(this, logTag)
    }

    fun hideKeyboard() {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(binding.root.windowToken, 0)
    }

    fun sendOtpRequest(call: Boolean = false) {
        // Calls made while a request is in flight return without posting anything.
        if (!resumeRequested) {
            return
        }

        resumeRequested = false
        DeviceSessionManager.from(this).start()
        // The shown number (masked, else the user's) is used when non-empty, else the typed text.
        val phoneNumber: String? = (maskedPhoneNumber ?: userPhoneNumber)?.takeIf { it.isNotEmpty() } ?: codeInput?.text

        // The loading state stays until a matching success or failure event hides it.
        binding.submitButton.showLoading()
        // The posted object is kept so the response handlers can match events to it by equality.
        // The call flag travels inside the request.
        otpRequest = FlagText(phoneNumber, call)
        EventBus.getDefault().post(otpRequest)
    }

    @Subscribe fun onEvent(event: OtpAuthEvent) {
        // Only the response to the last posted request is handled. Sending stays blocked until the
        // validation screen returns.
        if (otpRequest == event.target) {
            binding.submitButton.hideLoading()
            hideKeyboard()

            Intent(this, OTPValidateCodeActivity::class.java).apply {
                // The same number the request used is passed on.
                val phoneNumber = (maskedPhoneNumber ?: userPhoneNumber)?.takeIf { it.isNotEmpty() } ?: codeInput?.text

                putExtra("otpAuth", event.otpAuth)
                putExtra("phoneNumber", phoneNumber)
                putExtra("OTP_USER", currentUser)
                putExtra("OTP_USER_REGISTER", registerFlow)
                // The result comes back through onActivityResult under REQUEST_CODE.
                startActivityForResult(this, REQUEST_CODE)
                animateForwardTransition()
            }
        }
    }

    @Subscribe fun onEvent(event: OtpAuthFailedEvent) {
        val requestErrorCode = event.message
        if (otpRequest == event.request) {
            // A failure re-arms sending so the user can retry.
            resumeRequested = true
            binding.submitButton.hideLoading()
            // A 409 status with a message shows that message in a banner and tracks it as a
            // phone-validation error. Any other failure, or a 409 without a message, gets the
            // generic error dialog.
            if (event.response?.raw()?.code == 409 && requestErrorCode != null) {
                NotificationView.DEFAULT_FLAGS.let {
                    MediaServices.createBanner(this, null).showError(300L, requestErrorCode)
                    AnalyticsTracker.getInstance(this).trackEvent(logTag, "phone-validation", "error", requestErrorCode)

                }
            } else {
                DialogUtils.showResponseError(this, event, 1, logTag)
            }
        }
    }

    companion object {
        private const val REQUEST_CODE = 600
    }

}
