/*
 * Runs the screen where the user types the SMS code for a phone number. The user, flags and
 * OTPAuth details come from intent extras, and the activity then builds a Compose screen. That
 * screen has a four-digit input, a countdown, a resend button and a bottom sheet for entering a
 * different number. On API 26+ an SMS Retriever receiver is registered in onCreate and
 * unregistered in onDestroy. Requests and their outcomes travel over EventBus: requestCode posts a
 * FlagText, and the @Subscribe handlers match results against currentRequest or validationRequest.
 * Each handler then updates the shared mutableState fields, which trigger recomposition.
 */
package br.com.dormerix.zonaazul.activity.user

import app.dispatch.AnalyticsTracker
import components.BottomSheetTextField
import app.ui.HtmlText
import components.LoadingViewCompose
import components.NewFormButton
import app.ui.PanelState
import components.ScreenWithModalBottomSheet
import app.ui.ToolBar
import components.keyboardAsState
import android.content.Context
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.activity.compose.setContent
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.autofill.ContentType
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
import br.com.dormerix.zonaazul.model.OTPAuth
import br.com.dormerix.zonaazul.model.User
import br.com.dormerix.zonaazul.utils.DelayedTasks
import br.com.dormerix.zonaazul.utils.DialogUtils
import br.com.jalravo.R
import com.google.android.gms.auth.api.phone.SmsRetriever
import app.ui.callbacks.SmsOtpReceiver
import app.ui.callbacks.OtpValidationCallback
import app.ui.callbacks.OtpValidateCodeCallback
import app.otp.view.OTPCountdownTimer
import app.otp.view.OTPInputTextFields
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.base.BaseActivity2
import app.media.MediaServices
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.api.callback.ClosedEvent
import app.api.callback.FlagText
import app.api.callback.GlobalErrorEvent
import app.api.callback.OtpAuthEvent
import app.api.callback.OtpAuthResultEvent
import app.api.callback.LoginRequestFailed
import app.api.callback.OtpVerification
import app.api.callback.OtpAuthFailedEvent
import app.api.callback.ResendOtpHolder
import app.api.callback.LoginFailedEvent
import app.api.callback.UserEvent2
import app.api.callback.OtpVerificationFailure
import theme.AppTheme

/**
 * Composables write coroutineScope, modalBottomSheetState and keyboardController back into this
 * instance, so those fields are only usable after the first composition.
 */
class OTPValidateCodeActivity : BaseActivity2() {
    /**
     * Assigned only under the API 26+ branch of onCreate; onDestroy unregisters it under the same
     * check, so both sides stay paired.
     */
    private lateinit var smsBroadcastReceiver: SmsOtpReceiver

    // Compose state properties
    private val hasInvalidCode = mutableStateOf(false)
    /**
     * Set when a code request fails or the countdown callback fires; while true the countdown is
     * hidden unless a refresh is pending, and it is passed as the resend button's hidden flag.
     */
    val hasRequestError = mutableStateOf(false)
    /**
     * One-shot signal: OtpAuthEvent sets it true so the countdown restarts, and the body clears it
     * right after passing it on.
     */
    private val countdownExpired = mutableStateOf(false)
    val verificationCode = mutableStateOf("")
    private val phoneNumber = mutableStateOf<String?>(null)
    /**
     * Null hides both the countdown and the change-number link; ClosedEvent clears it after a
     * successful validation.
     */
    private val otpAuth = mutableStateOf<OTPAuth?>(null)

    // OTP input state
    private var codeDigits = mutableStateListOf("", "", "", "")

    /**
     * The FlagText last posted by requestCode; the OtpAuth handlers ignore events whose request is
     * not equal to it.
     */
    var currentRequest: FlagText? = null
    private var isRegister = false
    var isVerify = false
    private var isCodeValidation = false
    var isSending = false
    /**
     * ClosedEvent and OtpVerificationFailure are only handled when their request equals this
     * value.
     */
    var validationRequest: OtpVerification? = null
    var retryEvent: ResendOtpHolder? = null
    var rawPhoneNumber: String? = null

    // Compose UI States
    lateinit var modalBottomSheetState: ModalBottomSheetState
    var keyboardController: SoftwareKeyboardController? = null
    private lateinit var coroutineScope: CoroutineScope

    /**
     * Always goes to the main screen with a left slide, whatever screen opened this one;
     * UserEvent2 calls it after a successful login.
     */
    override fun returnToPreviousOrMain() {
        goToMainScreen()
        animateSlideInLeft()
    }

    /**
     * The extras must be read before setContent, because the first composition already reads
     * phoneNumber and otpAuth.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The typed getParcelableExtra overload exists only from API 33, so older devices use the
        // deprecated untyped one.
        currentUser = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra("OTP_USER", User::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra("OTP_USER")
        }

        // All three flags default to false when the extra is absent.
        isRegister = intent.getBooleanExtra("OTP_USER_REGISTER", false)
        isVerify = intent.getBooleanExtra("OTP_USER_VERIFY", false)
        isCodeValidation = intent.getBooleanExtra("validateType", false)
        otpAuth.value = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra("otpAuth", OTPAuth::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra("otpAuth")
        }

        logTag = AnalyticsTracker.init(
            null,
            R.string.screen_phone_validation_type_code,
            this
        )

        phoneNumber.value = intent.getStringExtra("phoneNumber")
        // A masked number cannot be restored later, so it is not kept
        rawPhoneNumber = if (phoneNumber.value?.contains("*") == true) null else phoneNumber.value

        setContent {
            invokeSheetRoot(this)
        }

        // A system back press or the toolbar's back arrow lands here. With the validateType extra
        // the user is sent to the main screen; otherwise this activity simply finishes.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (isCodeValidation) {
                    goToMainScreen()
                    animateSlideInLeft()
                } else {
                    finish()
                    animateSlideInRight()
                }
            }
        })

        // Starts the SMS Retriever so Play services can broadcast the matching message; the
        // success and failure listeners deliberately do nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val client = SmsRetriever.getClient(this as Context)
            val task = client.startSmsRetriever()
            task.addOnSuccessListener { }
            task.addOnFailureListener { }

            smsBroadcastReceiver = SmsOtpReceiver()

            val intentFilter = IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION)

            // The broadcast comes from Play services, so the receiver must be exported. The
            // SEND_PERMISSION argument limits senders to apps that hold that permission. From API
            // 33 the exported flag is passed explicitly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                registerReceiver(
                    smsBroadcastReceiver, intentFilter,
                    SmsRetriever.SEND_PERMISSION, null,
                    Context.RECEIVER_EXPORTED
                )
            } else {
                @Suppress("UnspecifiedRegisterReceiverFlag")
                registerReceiver(
                    smsBroadcastReceiver, intentFilter,
                    SmsRetriever.SEND_PERMISSION, null
                )
            }
        }
    }

    /**
     * Root composable: creates the sheet state, scope and keyboard controller and stores them on
     * the activity. It then lays out the toolbar, body and edit sheet, and disables the input
     * while the sheet is visible.
     */
    @Composable
    private fun invokeSheetRoot(activity: OTPValidateCodeActivity) {
        // lateinit fields: reading coroutineScope or modalBottomSheetState before this composition
        // runs throws UninitializedPropertyAccessException.
        activity.coroutineScope = rememberCoroutineScope()
        activity.modalBottomSheetState = rememberModalBottomSheetState(
            initialValue = ModalBottomSheetValue.Hidden,
            skipHalfExpanded = true
        )
        activity.keyboardController = LocalSoftwareKeyboardController.current

        val panelState = keyboardAsState()
        val boxSize = remember { mutableStateOf(IntSize.Zero) }
        val isInputEnabled = remember { mutableStateOf(true) }

        // Restarts on every change of verificationCode; once its length reaches codeDigits.size,
        // for example four characters for four boxes, the keyboard is hidden.
        LaunchedEffect(activity.verificationCode.value) {
            if (activity.verificationCode.value.length == activity.codeDigits.size) {
                activity.keyboardController?.hide()
            }
        }

        ScreenWithModalBottomSheet(
            sheetState = activity.modalBottomSheetState,
            containerColor = Color.Transparent,
            topBar = { invokeTopBar(activity) },
            sheetContent = { invokeBottomSheetField(activity) },
            content = { paddingValues ->
                invokeBodyContent(
                    activity = activity,
                    panelState = panelState,
                    isInputEnabled = isInputEnabled,
                    boxSize = boxSize,
                    paddingValues = paddingValues
                )
            }
        )

        // Turns sheet visibility into a flow, so the digit fields are disabled while the edit
        // sheet is showing and re-enabled when it hides.
        LaunchedEffect(activity.modalBottomSheetState) {
            snapshotFlow { activity.modalBottomSheetState.isVisible }
                .collect { visible -> isInputEnabled.value = !visible }
        }
    }

    /**
     * Draws the number, the change link, the digit fields, the error text, the countdown and the
     * resend button. Reading the four states at the top makes this recompose whenever any of them
     * changes.
     */
    @Composable
    private fun invokeBodyContent(
        activity: OTPValidateCodeActivity,
        panelState: State<PanelState>,
        isInputEnabled: MutableState<Boolean>,
        boxSize: MutableState<IntSize>,
        paddingValues: PaddingValues
    ) {
        val ph = activity.phoneNumber.value
        val hre = activity.hasRequestError.value
        val oa = activity.otpAuth.value
        val expired = activity.countdownExpired.value

        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(
                    bottom = if (panelState.value === PanelState.Opened) 0.dp else WindowInsets.navigationBars.asPaddingValues()
                        .calculateBottomPadding()
                ),
            contentAlignment = Alignment.TopStart
        ) {
            Column(
                modifier = Modifier
                    .padding(horizontal = 20.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {

                Spacer(modifier = Modifier.height(20.dp))

                Text(
                    modifier = Modifier.fillMaxWidth(),
                    text = stringResource(R.string.verify_phone_number_sms_title),
                    color = AppTheme.colors.secondaryText,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Normal,
                    textAlign = TextAlign.Center
                )

                Spacer(modifier = Modifier.height(30.dp))

                // Strips +55, brackets, dashes and spaces, then masks the rest. For example "+55
                // (12) 34567-8901" becomes "12345678901" (11 digits) and shows as "(12)
                // *****-8901". Ten digits "1234567890" show as "(12) ****-7890". Two to six digits
                // show only "(12) ****", and fewer than two are shown as they are.
                ph?.let { phone ->
                    Text(
                        modifier = Modifier.fillMaxWidth(),
                        text = phone
                            .replace("+55", "")
                            .replace("(", "")
                            .replace(")", "")
                            .replace("-", "")
                            .replace(" ", "").let { cleanPhone ->
                                if (cleanPhone.length == 11) {
                                    "(${cleanPhone.substring(0, 2)}) *****-${cleanPhone.substring(7)}"
                                } else if (cleanPhone.length >= 7) {
                                    "(${cleanPhone.substring(0, 2)}) ****-${cleanPhone.substring(6)}"
                                } else if (cleanPhone.length >= 2) {
                                    "(${cleanPhone.substring(0, 2)}) ****"
                                } else {
                                    cleanPhone
                                }
                            },
                        color = AppTheme.colors.primaryText,
                        fontSize = 24.sp,
                        fontWeight = FontWeight.Medium,
                        textAlign = TextAlign.Center
                    )
                }

                // The link appears only when canChangeNumber is true, so a null otpAuth hides it;
                // tapping it opens the edit sheet.
                if (oa?.canChangeNumber == true) {
                    HtmlText(
                        modifier = Modifier
                            .wrapContentWidth()
                            .padding(horizontal = 20.dp, vertical = 16.dp)
                            .clickable {
                                activity.coroutineScope.launch { activity.modalBottomSheetState.show() }
                            },
                        text = stringResource(R.string.verify_phone_number_sms_edit_link),
                        textAlign = TextAlign.Center,
                        fontSize = 16.sp,
                        maxLines = 1,
                        color = AppTheme.colors.primaryText
                    )
                }

                Spacer(modifier = Modifier.height(30.dp))

                // Any edit clears the invalid-code flag; when all boxes are filled, the full code
                // is handed to OtpValidationCallback with mode 1.
                OTPInputTextFields(
                    size = activity.codeDigits.size,
                    onValueChange = { _, _ -> activity.hasInvalidCode.value = false },
                    onComplete = { code -> OtpValidationCallback(activity, 1).invoke(code) },
                    inputs = activity.codeDigits,
                    hasError = activity.hasInvalidCode,
                    isEnabled = isInputEnabled
                )

                Spacer(modifier = Modifier.height(16.dp))

                if (activity.hasInvalidCode.value) {
                    Text(
                        modifier = Modifier.fillMaxWidth(),
                        text = "Esse código não é válido",
                        color = AppTheme.colors.error,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Medium,
                        letterSpacing = 0.2.sp,
                        textAlign = TextAlign.Center
                    )

                    Spacer(modifier = Modifier.height(10.dp))
                }

                // Shown when there is no request error, or when a refresh is pending even though
                // an error was set earlier.
                if (!hre || expired) {
                    oa?.let { auth ->
                        OTPCountdownTimer(
                            auth = auth,
                            refresh = expired,
                            isLight = false
                        ) {
                            // Runs when the timer reports back; setting the error hides the timer
                            // on the next composition unless a refresh arrives.
                            activity.hasRequestError.value = true
                        }
                        // Cleared during composition after being passed as refresh, so the timer
                        // sees true for a single composition after an OtpAuthEvent.
                        activity.countdownExpired.value = false
                    }
                }

                // Reserves room for the bottom-aligned action button
                Spacer(
                    modifier = Modifier
                        .fillMaxWidth()
                        .size(
                            50.dp,
                            60.dp +
                                    with(LocalDensity.current) { boxSize.value.height.toDp() })
                )
            }

            NewFormButton(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .onSizeChanged {
                        // Stores the button size so the spacer above matches it; a 48dp button,
                        // for example, gives a 108dp spacer.
                        boxSize.value = it
                    },
                text = "Reenviar",
                bgColorRes = R.color.brand_color,
                hidden = hre
            ) {
                // Pressing the button asks for a new code (the countdown comes back with its answer).
                OtpValidateCodeCallback(activity, 2).invoke()
            }

        }

        LoadingViewCompose(activity.loadingState)
    }

    @Composable
    private fun invokeTopBar(activity: OTPValidateCodeActivity) {
        // The back arrow goes through onBackPressed and so reaches the dispatcher callback
        // registered in onCreate; the action icon runs OtpValidateCodeCallback with mode 4.
        ToolBar(
            title = stringResource(R.string.otp_title),
            onBackClick = { activity.onBackPressed() },
            helpAnim = "HELP",
            onActionClick = { OtpValidateCodeCallback(activity, 4).invoke() }
        )
    }

    @Composable
    private fun invokeBottomSheetField(activity: OTPValidateCodeActivity) {
        // The mask has eleven # slots, matching maxLength 11 (two area digits plus nine).
        // Dismissing resets the code input. Confirming requests a code for the typed number and
        // then hides the sheet.
        BottomSheetTextField(
            sheetState = activity.modalBottomSheetState,
            title = stringResource(R.string.verify_phone_number_sms_edit_title),
            contentType = ContentType.PhoneNumber + ContentType.PhoneNumberDevice,
            hint = stringResource(R.string.login_hint_telephone),
            mask = "(##) #####-####",
            keyboardType = KeyboardType.Number,
            maxLength = 11,
            onTextChange = { },
            buttonText = "SALVAR",
            onDismiss = { activity.resetCodeInput() },
            onConfirm = { value ->
                activity.requestCode(value)
                activity.coroutineScope.launch { activity.modalBottomSheetState.hide() }
            })
    }

    /**
     * The number typed in the edit sheet: a code is asked for it (FlagText, flagged as a changed number),
     * and the screen shows it once the code was sent (OtpAuthEvent); a typed code then logs in with it.
     */
    private fun requestCode(number: String) {
        // Stored before posting, so that OtpAuthEvent can show this number once the code is sent.
        rawPhoneNumber = number
        loadingState.value = true
        currentRequest = FlagText(number, true)
        EventBus.getDefault().post(currentRequest)
    }

    /**
     * Called by most handlers and by sheet dismissal: it turns off the loading overlay, empties
     * the boxes and reopens the keyboard.
     */
    private fun resetCodeInput() {
        loadingState.value = false
        // The digits are cleared in place, keeping the same size of four, which keeps the
        // completion check in invokeSheetRoot consistent.
        for (i in codeDigits.indices) codeDigits[i] = ""

        keyboardController?.show()
    }

    /**
     * Handles only the answer to currentRequest. It replaces the auth details and flags the
     * countdown to restart, and it clears any request error. For a request flagged as a changed
     * number, it also puts the typed number on screen.
     */
    @Subscribe
    fun onEvent(event: OtpAuthEvent) {
        val request = event.target
        if (currentRequest == request) {
            otpAuth.value = event.otpAuth
            countdownExpired.value = true
            hasRequestError.value = false
            if ((request as FlagText).enabled) {
                rawPhoneNumber?.let { phoneNumber.value = it }
            }
            resetCodeInput()
        }
    }

    /**
     * For the current request, a 409 with a message shows an error banner and logs a resend-otp
     * error. Any other failure falls through to the generic response dialog. In both cases the
     * request error flag is set first.
     */
    @Subscribe
    fun onEvent(event: OtpAuthFailedEvent) {
        val message = event.message
        if (currentRequest == event.request) {
            hasRequestError.value = true
            resetCodeInput()

            val response = event.response
            if (response != null && response.raw().code == 409 && message != null) {
                MediaServices.createBanner(this, null).showError(300L, message)
                AnalyticsTracker.getInstance(this).trackEvent(
                    logTag,
                    "resend-otp",
                    "error",
                    message
                )
                return
            }
            DialogUtils.showResponseError(
                this,
                event,
                1,
                logTag
            )
        }
    }

    /**
     * Not filtered by request: any result replaces the auth details and resets the input.
     */
    @Subscribe
    fun onEvent(event: OtpAuthResultEvent) {
        otpAuth.value = event.otpResult
        resetCodeInput()
    }

    @Subscribe
    fun onEvent(event: LoginRequestFailed) {
        val message = event.message
        resetCodeInput()
        val response = event.response
        // Unlike OtpAuthFailedEvent, this handler is not filtered by request, so every
        // LoginRequestFailed resets the code input.
        if (response != null && response.raw().code == 409 && message != null) {
            MediaServices.createBanner(this, null).showError(300L, message)
            AnalyticsTracker.getInstance(this).trackEvent(
                logTag,
                "resend-otp",
                "error",
                message
            )
            return
        }
        DialogUtils.showResponseError(
            this,
            event,
            1,
            logTag
        )
    }

    /**
     * When the pending validation closes, the loading overlay and auth details are cleared and the
     * keyboard is hidden. A success banner is shown and the activity finishes 1500 ms later.
     */
    @Subscribe
    fun onEvent(event: ClosedEvent) {
        if (validationRequest == event.target) {
            loadingState.value = false
            otpAuth.value = null
            keyboardController?.hide()

            MediaServices.createBanner(this, null).showDelayed(
                getString(R.string.payment_card_validation_confirmation_title),
                "Telefone validado com sucesso!",
                300L,
                "SUCCESS"
            )

            DelayedTasks.postDelayed(
                this,
                { finish() },
                1500,
                false
            )
        }
    }

    /**
     * For the pending validation, the invalid-code text is always shown and the boxes cleared. A
     * 406 is only logged, since that text is the user's feedback. A 403 shows the access-denied
     * alert, and anything else shows the generic response dialog.
     */
    @Subscribe
    fun onEvent(event: OtpVerificationFailure) {
        val response = event.response
        if (validationRequest == event.request) {
            isSending = false
            hasInvalidCode.value = true
            resetCodeInput()
            if (response != null && response.raw().code == 406) {
                AnalyticsTracker.getInstance(this).trackEvent(
                    logTag,
                    "phone-validation",
                    "error",
                    event.message
                )
                return
            }
            if (response != null && response.raw().code == 403) {
                DialogUtils.showSimpleAlert(
                    this,
                    "Acesso negado.",
                    "Certifique-se de desligar qualquer VPN que esteja ativa no momento ou reinicie a sua conexão com a internet.",
                    1,
                    logTag
                )
                return
            }
            DialogUtils.showResponseError(
                this,
                event,
                1,
                logTag
            )
        }
    }

    /**
     * Sticky delivery means an event posted before this screen subscribed still arrives. It is
     * removed once matched against loginTag, so it is not delivered again. Success leads to the
     * main screen 1500 ms after the banner.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    override fun onEvent(event: UserEvent2) {
        if (event.target == loginTag) {
            EventBus.getDefault().removeStickyEvent(event)
            MediaServices.createBanner(this, null).showDelayed(
                getString(R.string.payment_card_validation_confirmation_title),
                "Telefone validado com sucesso!",
                300L,
                "SUCCESS"
            )
            DelayedTasks.postDelayed(
                this,
                { returnToPreviousOrMain() },
                1500,
                false
            )
            AnalyticsTracker.getInstance(this).trackEvent(
                logTag,
                "phone-validation",
                "success",
                "Telefone validado com sucesso!"
            )
        }
    }

    /**
     * Same outcome as OtpVerificationFailure, but with no request filter and with 406 requiring a
     * message. A 406 without a message is not 403, so it reaches the generic dialog.
     */
    @Subscribe
    override fun onEvent(event: LoginFailedEvent) {
        val message = event.message
        isSending = false
        hasInvalidCode.value = true
        resetCodeInput()
        val response = event.response
        if (response != null && response.raw().code == 406 && message != null) {
            AnalyticsTracker.getInstance(this).trackEvent(
                logTag,
                "phone-validation",
                "error",
                message
            )
        } else if (response != null && response.raw().code == 403) {
            DialogUtils.showSimpleAlert(
                this,
                "Acesso negado.",
                "Certifique-se de desligar qualquer VPN que esteja ativa no momento ou reinicie a sua conexão com a internet.",
                1,
                logTag
            )
        } else {
            DialogUtils.showResponseError(
                this,
                event,
                1,
                logTag
            )
        }
    }

    /**
     * Any global error clears the sending flag and the input, then shows the generic error
     * message.
     */
    @Subscribe
    fun onEvent(event: GlobalErrorEvent) {
        isSending = false
        resetCodeInput()
        DialogUtils.showError(
            0,
            this,
            getString(R.string.global_error_message),
            logTag
        )
    }

    /**
     * Logs a screen view every time the activity resumes, not only on creation.
     */
    override fun onResume() {
        super.onResume()
        AnalyticsTracker.getInstance(this).trackScreen(
            this,
            logTag
        )
    }

    /**
     * Guarded by the same API check as the registration, because smsBroadcastReceiver is only
     * initialized on API 26+.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            unregisterReceiver(smsBroadcastReceiver)
        }
    }

}
