/*
 * Runs the screen where the user types the four-digit SMS code that confirms a phone number, built
 * in Compose with a bottom sheet for entering a different number. Requests go out as objects
 * posted on the EventBus: a FlagText from requestCode asks for a code, and an OtpVerification from
 * sendCode checks one. Replies come back through the @Subscribe handlers, and several of them act
 * only when the event's target or request equals the stored request object. The mutableStateOf
 * fields (loading, invalidCode, resendEnabled, countdownExpired, otpAuth, phoneNumber) are shared
 * between the handlers and the composables, so each handler's write redraws the screen. On API 26
 * and above, onCreate starts the SMS retriever and registers a receiver, and onDestroy unregisters
 * it under the same version check.
 */
package br.com.dormerix.zonaazul.activity.user

import app.media.MediaServices
import app.dispatch.AnalyticsTracker
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.activity.compose.setContent
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Text
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.autofill.ContentType
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.base.BaseActivity2
import br.com.dormerix.zonaazul.model.OTPAuth
import br.com.dormerix.zonaazul.utils.DelayedTasks
import br.com.dormerix.zonaazul.utils.DialogUtils
import br.com.jalravo.R
import com.google.android.gms.auth.api.phone.SmsRetriever
import components.BottomSheetTextField
import app.ui.HtmlText
import components.LoadingViewCompose
import components.NewFormButton
import components.ScreenWithModalBottomSheet
import app.ui.ToolBar
import app.api.callback.FlagText
import app.api.callback.OtpAuthFailedEvent
import app.api.callback.OtpAuthEvent
import app.api.callback.LoginRequestFailed
import app.api.callback.ResendOtpHolder
import app.api.callback.OtpAuthResultEvent
import app.api.callback.OtpVerificationFailure
import app.api.callback.OtpVerification
import app.api.callback.ClosedEvent
import app.api.callback.GlobalErrorEvent
import app.api.callback.LoginFailedEvent
import app.api.callback.UserEvent2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.otp.view.OTPCountdownTimer
import app.otp.view.OTPInputTextFields
import app.ui.callbacks.SmsOtpReceiver
import theme.AppTheme
import br.com.dormerix.zonaazul.model.User
import br.com.dormerix.zonaazul.model.VerifyOtp

class OTPNewValidateCodeActivity : BaseActivity2() {
    /**
     * Launch flags read from the intent in onCreate; each is false when its extra is absent.
     */
    private var registerFlow = false
    private var verifyFlow = false
    private var validateType = false
    /**
     * Server data for the current code. When it is non-null the countdown timer is shown, and its
     * canChangeNumber gates the edit link; ClosedEvent sets it to null.
     */
    private val otpAuth = mutableStateOf<OTPAuth?>(null)
    /**
     * The last FlagText posted by requestCode. OtpAuthEvent and OtpAuthFailedEvent compare against
     * it with == and ignore replies to any other request.
     */
    private var currentRequest: FlagText? = null
    private var resendRequest: ResendOtpHolder? = null
    /**
     * The last OtpVerification posted by sendCode. ClosedEvent, OtpVerificationFailure and
     * UserEvent2 act only when their target or request equals it.
     */
    private var validationRequest: OtpVerification? = null
    /**
     * One slot per input field, so its size (4) sets how many fields OTPInputTextFields draws.
     * sendCode posts nothing while any slot is empty.
     */
    private var otpDigits = mutableStateListOf("", "", "", "")
    private val loading = mutableStateOf(false)
    /**
     * Captured during composition, so it stays null until the first composition; every use is a
     * null-safe call.
     */
    private var keyboardController: SoftwareKeyboardController? = null
    /**
     * Set true when a code is posted and false by the failure handlers.
     */
    private var awaitingValidation = false
    /**
     * Set only on API 26 and above, which is why onDestroy reads it under the same check.
     */
    private lateinit var smsBroadcastReceiver: SmsOtpReceiver
    private val invalidCode = mutableStateOf(false)
    private val resendEnabled = mutableStateOf(false)
    /**
     * A true value makes OTPCountdownTimer start over. The body clears it right after passing it
     * to the timer.
     */
    private val countdownExpired = mutableStateOf(false)
    /**
     * Key of the LaunchedEffect that empties the digits; the effect runs again whenever this value
     * changes.
     */
    private val codeKey = mutableStateOf("")
    private var coroutineScope: CoroutineScope? = null
    private lateinit var modalBottomSheetState: ModalBottomSheetState
    private val phoneNumber = mutableStateOf<String?>(null)
    /**
     * The number used in requests; it stays null when the number passed in was masked.
     */
    private var unmaskedPhone: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The caller's user is stored in the base-class field.
        this.user = this.intent.getParcelableExtra("OTP_USER")
        this.registerFlow = this.intent.getBooleanExtra("OTP_USER_REGISTER", false)
        this.verifyFlow = this.intent.getBooleanExtra("OTP_USER_VERIFY", false)
        this.validateType = this.intent.getBooleanExtra("validateType", false)
        this.otpAuth.value = this.intent.getParcelableExtra("otpAuth")
        // The screen name is kept in tracker, which onResume reports and every analytics event and
        // error dialog reuses.
        this.tracker = AnalyticsTracker.screenName(null, R.string.screen_phone_validation_type_code, this)
        this.phoneNumber.value = intent.getStringExtra("phoneNumber")
        // A masked number (containing '*') cannot be shown in full later on
        this.unmaskedPhone = if (phoneNumber.value?.contains("*") == true) null else phoneNumber.value

        setContent {
            ScreenContent()
        }

        // System back goes through handleBack, so the keyboard is hidden before the screen closes.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                handleBack()
            }
        })

        // The success and failure listeners are empty, so a failed start of the retriever is not
        // reported.
        if (Build.VERSION.SDK_INT >= 26) {
            val task = SmsRetriever.getClient(this).startSmsRetriever()
            task.addOnSuccessListener { }
            task.addOnFailureListener { }
            this.smsBroadcastReceiver = SmsOtpReceiver()
            val intentFilter = IntentFilter("com.google.android.gms.auth.api.phone.SMS_RETRIEVED")
            // API 33 and above uses the registerReceiver overload that takes a flags argument.
            if (Build.VERSION.SDK_INT >= 33) {
                registerReceiver(smsBroadcastReceiver, intentFilter, 2)
            } else {
                registerReceiver(smsBroadcastReceiver, intentFilter)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (Build.VERSION.SDK_INT >= 26) {
            // Runs under the same check as the registration, so the lateinit receiver is never
            // read when it was not set.
            unregisterReceiver(smsBroadcastReceiver)
        }
    }

    override fun onResume() {
        super.onResume()
        AnalyticsTracker.getInstance(this).trackScreen(this, this.tracker)
    }

    override fun handleBack() {
        prepareExit()
        exitScreen()
    }

    // Before leaving: the keyboard goes away.
    private fun prepareExit() {
        keyboardController?.hide()
    }

    // Leaves the screen with the back transition.
    private fun exitScreen() = closeScreen()

    @Composable
    private fun ScreenContent() {
        // rememberCoroutineScope returns the same remembered scope on every recomposition, so
        // overwriting the field is stable. Click callbacks use it to show or hide the sheet.
        this.coroutineScope = rememberCoroutineScope()
        // With skipHalfExpanded the sheet moves only between hidden and fully expanded.
        modalBottomSheetState = rememberModalBottomSheetState(
            ModalBottomSheetValue.Hidden,
            skipHalfExpanded = true
        )
        keyboardController = LocalSoftwareKeyboardController.current
        // Holds the measured size of the Reenviar button, recorded by onSizeChanged. The bottom
        // spacer adds its height so the content can scroll clear of the button.
        val textFieldSize = remember { mutableStateOf(IntSize.Zero) }
        // Passed to the OTP fields as focusRequested; it starts true.
        val keyboardVisible = remember { mutableStateOf(true) }

        // Empties the digits at first composition and again on each change of codeKey.
        LaunchedEffect(codeKey.value) {
            for (i in otpDigits.indices) otpDigits[i] = ""
        }

        ScreenWithModalBottomSheet(
            modalBottomSheetState,
            containerColor = Color.Transparent,
            topBar = { SheetTitleBar() },
            sheetContent = { SheetContent() },
            content = { _ -> SheetBody(textFieldSize, keyboardVisible) }
        )

        // snapshotFlow turns the sheet's visibility into a flow. While the sheet is visible, the
        // OTP fields get false for focusRequested; once it is hidden they get true again.
        LaunchedEffect(modalBottomSheetState) {
            snapshotFlow { modalBottomSheetState.isVisible }.collect { visible ->
                keyboardVisible.value = !visible
            }
        }
    }

    @Composable
    private fun SheetTitleBar() {
        // The toolbar's back arrow calls finish() directly, so unlike system back it does not go
        // through handleBack.
        ToolBar(
            title = stringResource(R.string.otp_title)
            , onBackClick = { -> this.finish() }
            , actionText = "HELP"
            , onActionClick = { -> }
        )
    }

    @Composable
    private fun SheetContent() {
        // Confirming calls requestCode with the typed number, which replaces unmaskedPhone, and
        // then hides the sheet on the screen's scope.
        BottomSheetTextField(
            modalBottomSheetState,
            stringResource(R.string.verify_phone_number_sms_edit_title),
            contentType = (ContentType.PhoneNumber + ContentType.PhoneNumberDevice),
            hint = stringResource(R.string.login_hint_telephone),
            mask = "(##) #####-####",
            keyboardType = KeyboardType.Number,
            maxLength = 11,
            onTextChange = { _: String -> },
            buttonText = "SALVAR",
            // The button is enabled once all 11 digits are typed (the sheet's rule for a masked field).
            onConfirm = { number: String -> requestCode(number); coroutineScope?.launch { modalBottomSheetState.hide() } }
        )
    }

    @Composable
    private fun SheetBody(textFieldSize: MutableState<IntSize>, keyboardVisible: MutableState<Boolean>) {
        val horizontalAndBottomMargin = 20.dp
        Box(
            modifier = Modifier.fillMaxSize().clipToBounds(),
            contentAlignment = Alignment.TopStart
        ) {
            Column(
                modifier = Modifier
                    .padding(horizontal = 20.dp, vertical = 0.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Top
            ) {
                Spacer(modifier = Modifier.height(horizontalAndBottomMargin))
                Text(
                    text = stringResource(R.string.verify_phone_number_sms_title),
                    modifier = Modifier.fillMaxWidth(),
                    textAlign = TextAlign.Center,
                    fontWeight = FontWeight.Normal,
                    color = AppTheme.colors.textSecondary,
                    fontSize = 16.sp
                )
                Spacer(modifier = Modifier.height(30.dp))
                // Strips +55, brackets, dashes and spaces, then masks by length. For example, "+55
                // (21) 91234-5678" becomes "21912345678" (11 chars), giving "(21) *****-5678". Ten
                // digits such as "2112345678" give "(21) ****-5678". Two to six chars give "(21)
                // ****", and fewer than two are shown unchanged. An already masked "(21)
                // *****-5678" strips to 11 chars and comes out the same.
                phoneNumber.value?.let {
                    var maskPhoneNumber = it.replace("+55", "")
                    maskPhoneNumber = maskPhoneNumber.replace("(", "")
                    maskPhoneNumber = maskPhoneNumber.replace(")", "")
                    maskPhoneNumber = maskPhoneNumber.replace("-", "")
                    maskPhoneNumber = maskPhoneNumber.replace(" ", "")
                    when {
                        maskPhoneNumber.length == 11 -> {
                            maskPhoneNumber =
                                "(" + maskPhoneNumber.substring(0, 2) + ") *****-" + maskPhoneNumber.substring(7)
                        }

                        maskPhoneNumber.length >= 7 -> {
                            maskPhoneNumber =
                                "(" + maskPhoneNumber.substring(0, 2) + ") ****-" + maskPhoneNumber.substring(6)
                        }

                        maskPhoneNumber.length >= 2 -> {
                            maskPhoneNumber = "(" + maskPhoneNumber.substring(0, 2) + ") ****"
                        }
                    }
                    Text(
                        text = maskPhoneNumber,
                        modifier = Modifier
                            .fillMaxWidth(),
                        fontSize = 24.sp,
                        fontWeight = FontWeight.Medium,
                        color = AppTheme.colors.textPrimary,
                        textAlign = TextAlign.Center
                    )
                }

                // Only show the "edit number" text if the API says we can change the number
                if (otpAuth.value?.canChangeNumber == true) {
                    // Tapping the link opens the sheet for a new number.
                    HtmlText(
                        modifier = Modifier
                            .wrapContentWidth()
                            .padding(horizontal = 20.dp, vertical = 16.dp)
                            .clickable {
                                coroutineScope?.launch { modalBottomSheetState.show() }
                            },
                        text = stringResource(R.string.verify_phone_number_sms_edit_link),
                        textAlign = TextAlign.Center,
                        fontSize = 16.sp,
                        maxLines = 1,
                        color = AppTheme.colors.textPrimary
                    )
                }

                Spacer(modifier = Modifier.height(30.dp))

                // Every change stores the digit and calls sendCode, which returns early until all
                // four slots are filled. A space or backspace only empties the slot.
                OTPInputTextFields(
                    length = otpDigits.size,
                    onNumberChange = { index: Int, value: String -> otpDigits[index] = value; sendCode() },
                    onSpaceOrBackspaceKey = { index: Int -> otpDigits[index] = "" },
                    otpDigits = otpDigits,
                    isError = invalidCode,
                    focusRequested = keyboardVisible
                )
                Spacer(modifier = Modifier.height(16.dp))
                // invalidCode is set by the failure handlers and also passed as isError to the
                // fields above.
                if (invalidCode.value) {
                    Text(
                        text = "Esse código não é válido",
                        modifier = Modifier
                            .fillMaxWidth(),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Medium,
                        letterSpacing = 0.2.sp,
                        color = AppTheme.colors.error,
                        textAlign = TextAlign.Center
                    )
                    Spacer(modifier = Modifier.height(10.dp))
                }

                // The timer is drawn unless resend is enabled and no restart is pending. The
                // timer's callback enables resend once it finishes, and that removes the timer on
                // the next composition.
                if (resendEnabled.value && !countdownExpired.value) {
                    // Nothing to show while the resend button is available
                } else {
                    otpAuth.value?.let {
                        OTPCountdownTimer(
                            it,
                            countdownExpired.value,
                            false
                        ) { finished: Boolean ->
                            resendEnabled.value = finished
                        }
                        // Cleared in the same composition, so a true value reaches the timer for
                        // one composition only.
                        countdownExpired.value = false
                    }
                }

                // Keeps the content clear of the resend button at the bottom
                Spacer(
                    modifier = Modifier
                        .fillMaxWidth()
                        .size(50.dp, 60.dp + with(LocalDensity.current) { textFieldSize.value.height.toDp() })
                )
            }

            // Tapping disables the button and asks again for a code for unmaskedPhone, which may
            // be null.
            NewFormButton(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .onSizeChanged { textFieldSize.value = it },
                text = "Reenviar",
                bgColorRes = R.color.brand_color,
                enabled = resendEnabled.value,
                onClick = { resendEnabled.value = false; requestCode(null) }
            )
        }

        // Drawn after the Box, so while loading is true the overlay sits on top of the whole body.
        LoadingViewCompose(
            loading
        )
    }

    @Subscribe
    fun onEvent(event: OtpAuthEvent) {
        // A reply to the current request stores the new auth data, restarts the timer through
        // countdownExpired and disables resend until the timer finishes again.
        if (this.currentRequest == event.target) {
            otpAuth.value = event.otpAuth
            countdownExpired.value = true
            resendEnabled.value = false
            // requestCode builds the FlagText with newNumber != null as its second argument. When
            // the enabled flag is set, the display switches from the possibly masked number to the
            // one the user typed.
            if ((event.target as FlagText).enabled) {
                unmaskedPhone?.let {
                    phoneNumber.value = unmaskedPhone
                }
            }
            resetOtpInput()
        }
    }

    @Subscribe
    fun onEvent(event: OtpAuthFailedEvent) {
        // A failed code request re-enables resend so the user can try again.
        if (currentRequest != event.request) {
            return
        }
        resendEnabled.value = true
        resetOtpInput()
        // A status 409 that carries a message shows only a banner and an analytics event. A 409
        // without a message falls through to the generic response dialog.
        if (event.response?.code() == 409) {
            event.message?.let {
                MediaServices.createBanner(this, null)
                    .showError(
                        300,
                        it
                    )
                AnalyticsTracker.getInstance(this)
                    .trackEvent(
                        this.tracker,
                        "resend-otp",
                        "error",
                        it
                    )
                return
            }
        }
        DialogUtils.showResponseError(this, event, 1, this.tracker)
    }

    @Subscribe
    fun onEvent(event: OtpAuthResultEvent) {
        // No request check here: any OtpAuthResultEvent replaces the auth data and resets the
        // input.
        otpAuth.value = event.otpResult
        resetOtpInput()
    }

    @Subscribe
    fun onEvent(event: LoginRequestFailed) {
        resetOtpInput()
        if (event.response?.code() == 409) {
            event.message?.let {
                MediaServices.createBanner(this, null)
                    .showError(
                        300,
                        it
                    )
                AnalyticsTracker.getInstance(this)
                    .trackEvent(
                        this.tracker,
                        "resend-otp",
                        "error",
                        it
                    )
                return
            }
        }
        DialogUtils.showResponseError(this, event, 1, this.tracker)
    }

    @Subscribe
    fun onEvent(event: ClosedEvent) {
        // Success for the current verification. Clearing otpAuth hides the timer and the edit
        // link, and the keyboard is hidden before the banner appears.
        if (this.validationRequest == event.target) {
            loading.value = false
            otpAuth.value = null

            keyboardController?.hide()

            MediaServices.createBanner(this, null).showDelayed(
                getString(R.string.payment_card_validation_confirmation_title),
                "Telefone validado com sucesso!",
                300,
                "SUCCESS"
            )

            // The 1.5 s delay keeps the success alert visible before the screen closes.
            // It hands back its launch (the user, the register flag, REQUEST_CODE 600) as validated.
            DelayedTasks.postDelayed(
                this,
                { -> setResult(RESULT_OK, intent); finish() },
                1500L,
                false
            )
        }
    }

    @Subscribe
    fun onEvent(event: OtpVerificationFailure) {
        // Any failure of the current verification marks the code invalid and empties the fields.
        if (validationRequest == event.request) {
            awaitingValidation = false
            invalidCode.value = true
            resetOtpInput()
            // Status 406 is only logged, and the inline "invalid code" text is the user's
            // feedback. Status 403 shows a dialog about VPN or connection, and any other status
            // shows the generic response dialog.
            if (event.response?.code() == 406) {
                AnalyticsTracker.getInstance(this).trackEvent(
                    tracker, "phone-validation", "error", event.message
                )
                return
            }
            if (event.response?.code() == 403) {
                DialogUtils.showMessage(
                    this,
                    "Acesso negado.",
                    "Certifique-se de desligar qualquer VPN que esteja ativa no momento ou reinicie a sua conexão com a internet.",
                    1,
                    this.tracker
                )
                return
            }
            DialogUtils.showResponseError(this, event, 1, this.tracker)
        }
    }

    @Suppress("unused")
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    override fun onEvent(event: UserEvent2) {
        if (event.target == validationRequest) {
            // Removing the sticky copy stops it from being delivered again on a later
            // registration.
            EventBus.getDefault().removeStickyEvent(event)
            // Shows the same banner and delayed RESULT_OK finish as ClosedEvent, but does not
            // clear loading or hide the keyboard.
            MediaServices.createBanner(this, null).showDelayed(
                getString(R.string.payment_card_validation_confirmation_title),
                "Telefone validado com sucesso!",
                300,
                "SUCCESS"
            )

            DelayedTasks.postDelayed(
                this,
                { -> setResult(RESULT_OK, intent); finish() },
                1500L,
                false
            )
            AnalyticsTracker.getInstance(this).trackEvent(
                this.tracker,
                "phone-validation",
                "success",
                "Telefone validado com sucesso!"
            )
        }
    }

    @Subscribe
    override fun onEvent(event: LoginFailedEvent) {
        // There is no request check, so every LoginFailedEvent marks the code invalid.
        awaitingValidation = false
        invalidCode.value = true
        resetOtpInput()
        // A 406 with a message is only logged. A 406 without a message reaches the final generic
        // dialog, since it is not 403.
        if (event.response?.code() == 406) {
            event.message?.let {
                AnalyticsTracker.getInstance(this).trackEvent(
                    this.tracker,
                    "phone-validation",
                    "error",
                    it
                )
                return
            }
        }
        if (event.response?.code() == 403) {
            DialogUtils.showMessage(
                this,
                "Acesso negado.",
                "Certifique-se de desligar qualquer VPN que esteja ativa no momento ou reinicie a sua conexão com a internet.",
                1,
                this.tracker
            )
            return
        }
        DialogUtils.showResponseError(this, event, 1, this.tracker)
    }

    @Subscribe
    fun onEvent(event: GlobalErrorEvent) {
        // Resets the input and shows a generic error, but leaves invalidCode unchanged.
        awaitingValidation = false
        resetOtpInput()
        DialogUtils.showError(
            0,
            this,
            getString(R.string.global_error_message),
            this.tracker
        )
    }

    /** Once the four digits are typed: the code is checked for the phone (OtpVerification). */
    private fun sendCode() {
        // For example, slots "1","2","3","4" send otp "1234", and phone "21912345678" is sent as
        // "+5521912345678".
        if (otpDigits.any { it.isEmpty() }) return
        // The keyboard is hidden and loading shown until a success or failure handler clears them.
        keyboardController?.hide()
        loading.value = true
        awaitingValidation = true
        val phone = unmaskedPhone
        validationRequest = OtpVerification().apply {
            verification = VerifyOtp().apply {
                // The number carries the +55 country code. A masked one is not sent, as for a new code.
                phoneNumber = if (phone == null || phone.startsWith("+55")) phone else "+55$phone"
                otp = otpDigits.joinToString("")
            }
        }
        // The stored request is what the reply handlers compare against, so it must be assigned
        // before the post.
        EventBus.getDefault().post(validationRequest)
    }

    /**
     * A new code: again for the number given (null when it was masked), or for [newNumber] typed in
     * the edit sheet, which the screen shows once the server sent the code there.
     */
    private fun requestCode(newNumber: String?) {
        // A typed number replaces unmaskedPhone, so later codes and verifications use it. A null
        // argument keeps the current value.
        if (newNumber != null) unmaskedPhone = newNumber
        loading.value = true
        // Stored before posting so the reply handlers can match against it.
        currentRequest = FlagText(unmaskedPhone, newNumber != null)
        EventBus.getDefault().post(currentRequest)
    }

    /**
     * Called by every result and failure handler: it drops the overlay, empties the four slots and
     * brings the keyboard back for a new attempt.
     */
    private fun resetOtpInput() {
        loading.value = false
        for (i in otpDigits.indices) otpDigits[i] = ""
        keyboardController?.show()
    }
}
