/*
 * Lets the user choose phone or email validation and reacts to the outcome of the resulting
 * requests, which arrive as EventBus events. Each handler acts only when the event's target or
 * request equals the matching stored id, clears the loading flag that drives LoadingViewCompose,
 * and then opens the SMS code screen, opens email validation or shows an error. Compose state
 * (isLoading, validationType) is shared between these handlers and the bottom sheet, so changing
 * it from an event recomposes the screen. Results from the code screen come back through
 * onActivityResult.
 */
package br.com.dormerix.zonaazul.activity

import android.content.Intent
import android.os.Bundle
import androidx.activity.addCallback
import androidx.activity.compose.setContent
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import app.api.callback.LabelText
import app.api.callback.OtpAuthEvent
import app.api.callback.FlagText
import app.api.callback.TrustedDevicesLoaded
import app.api.callback.ValidationFailedEvent
import app.api.callback.OtpAuthFailedEvent
import app.base.BaseActivity2
import app.base.BottomSheetConfirmation
import app.base.ValidateDeviceHandler
import app.base.ValidateDeviceType
import app.session2.SessionManager2
import app.media.MediaServices
import app.dispatch.AnalyticsTracker
import components.LoadingViewCompose
import components.ScreenWithModalBottomSheet
import app.ui.ToolBar
import br.com.dormerix.zonaazul.activity.user.OTPValidateCodeActivity
import br.com.dormerix.zonaazul.model.TrustedDeviceSheet
import br.com.dormerix.zonaazul.utils.DialogUtils
import kotlinx.coroutines.CoroutineScope
import org.greenrobot.eventbus.Subscribe

class ValidateDeviceTypeActivity : BaseActivity2() {

    /**
     * Both are assigned inside setContent during the first composition; reading them before that
     * throws UninitializedPropertyAccessException.
     */
    lateinit var modalBottomSheetState: ModalBottomSheetState
    lateinit var coroutineScope: CoroutineScope
    var trustedDeviceSheet: TrustedDeviceSheet? = null
    var otpUserRegister = false
    val isLoading = mutableStateOf(false)
    /**
     * Held only to match incoming events; events for any other request are ignored.
     */
    var emailRequestId: LabelText? = null
    var phoneRequestId: FlagText? = null
    /**
     * Selects the bottom sheet wording: "phone" shows the phone prompt and masked number, any
     * other value, null included, shows the email prompt and masked email.
     */
    val validationType = mutableStateOf<String?>(null)

    @Subscribe
    fun onEvent(event: OtpAuthEvent) {
        if (phoneRequestId == event.target) {
            isLoading.value = false

            // Forwards the otpAuth from the event together with the masked phone number, user and
            // register flag this screen was given.
            val smsIntent = Intent(this, OTPValidateCodeActivity::class.java)
            smsIntent.putExtra("validateType", true)
            smsIntent.putExtra("otpAuth", event.otpAuth)
            smsIntent.putExtra("phoneNumber", trustedDeviceSheet?.maskedPhoneNumber)
            smsIntent.putExtra("OTP_USER", currentUser)

            smsIntent.putExtra("OTP_USER_REGISTER", otpUserRegister)

            // Request code 600 is the one onActivityResult checks for cancellation.
            startActivityForResult(smsIntent, 600)
            animateForwardTransition()
        }
    }


    @Subscribe
    fun onEvent(event: ValidationFailedEvent) {
        val errorMessageError = event.message
        if (emailRequestId == event.request) {
            isLoading.value = false
            // Only a 409 with a message gets the inline banner and an analytics error event; a
            // 500, a missing response or a 409 without a message all go to the generic error
            // dialog.
            if (event.response != null && event.response!!.raw().code == 409 && errorMessageError != null) {
                MediaServices.createBanner(this, null).showError(300, errorMessageError)
                AnalyticsTracker.getInstance(this).trackEvent(
                    logTag,
                    "email-validation",
                    "error",
                    errorMessageError
                )
            } else {
                DialogUtils.showResponseError(this, event, 1, logTag)
            }
        }
    }

    @Subscribe
    fun onEvent(event: OtpAuthFailedEvent) {
        val errorMessageError = event.message
        // Same handling as the email failure, but keyed on phoneRequestId and tracked under
        // "phone-validation".
        if (phoneRequestId == event.request) {
            isLoading.value = false
            if (event.response != null && event.response!!.raw().code == 409 && errorMessageError != null) {
                MediaServices.createBanner(this, null).showError(300, errorMessageError)
                AnalyticsTracker.getInstance(this).trackEvent(
                    logTag,
                    "phone-validation",
                    "error",
                    errorMessageError
                )
            } else {
                DialogUtils.showResponseError(this, event, 1, logTag)
            }
        }
    }

    @Subscribe
    fun onEvent(event: TrustedDevicesLoaded) {
        if (emailRequestId == event.target) {
            isLoading.value = false

            // Uses the sheet carried by the event, not the one from the intent.
            openValidateEmail(currentUser, event.sheet)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A successful 801 result is passed back unchanged to this screen's caller and the screen
        // closes; isLoading is set first, showing the overlay while it closes.
        if (requestCode == 801 && resultCode == RESULT_OK) {
            isLoading.value = true
            setResult(RESULT_OK, data)
            finish()
            animateSlideInLeft()
            return
        } else if (requestCode == 600 && resultCode == RESULT_CANCELED) {
            return
        }

        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        trustedDeviceSheet = intent.getParcelableExtra("trustedDeviceSheet")
        this.otpUserRegister = intent.getBooleanExtra("OTP_USER_REGISTER", false)
        // Falls back to the session's current user when the caller passed none under "OTP_USER".
        currentUser = intent.getParcelableExtra("OTP_USER") ?: SessionManager2.getCurrentUser()

        setContent {
            // remember returns the same scope and sheet state on each recomposition, so
            // reassigning the fields does not swap in new objects.
            coroutineScope = rememberCoroutineScope()
            // skipHalfExpanded makes the sheet move straight between hidden and fully expanded.
            modalBottomSheetState = rememberModalBottomSheetState(initialValue = ModalBottomSheetValue.Hidden, skipHalfExpanded = true)
            ScreenWithModalBottomSheet(
                sheetState = modalBottomSheetState,
                topBar = {
                    ToolBar(
                        title = "Validar a conta",
                        actionText = "HELP",
                        onActionClick = {
                            ValidateDeviceHandler.helpClick(this)
                        }
                    )
                },
                sheetContent = {
                    val helpText = if (validationType.value == "phone") {
                        "O número abaixo ainda é válido?"
                    } else {
                        "O e-mail abaixo ainda é válido?"
                    }

                    val subtitle = if (validationType.value == "phone") {
                        trustedDeviceSheet?.maskedPhoneNumber
                    } else {
                        trustedDeviceSheet?.maskedEmail
                    }

                    BottomSheetConfirmation(
                        helpText = helpText,
                        subtitle = subtitle,
                        onApproveClick = {
                            ValidateDeviceHandler.approveClick(this, validationType.value)
                        }
                    )
                },
                content = { paddingValues ->
                    ValidateDeviceType(
                        trustedDeviceSheet = trustedDeviceSheet,
                        onValidateDevice = { validationType ->
                            ValidateDeviceHandler.validateDeviceClick(this, validationType)
                        }
                    )
                    LoadingViewCompose(isLoading)
                },


            )


        }
        onBackPressedDispatcher.addCallback(this) {
            finish()
            animateSlideInLeft()
        }
    }

}
