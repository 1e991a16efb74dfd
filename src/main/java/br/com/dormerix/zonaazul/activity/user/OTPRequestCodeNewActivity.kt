/*
 * Collects a phone number for a one-time-password request and hands off to the code-validation
 * screen. onCreate reads the user and phone extras from the launching intent, seeds the view
 * model's form state, sets the Compose content and starts collecting the view model's navigation
 * flow. The companion's composables render from the view model's uiState and send phone edits and
 * the continue click back to the view model. When navigation asks for validation, that screen is
 * launched for a result. A successful answer tagged with code 600 is copied onto this activity's
 * intent and returned as RESULT_OK, and the screen closes.
 */
package br.com.dormerix.zonaazul.activity.user

import app.ui.callbacks.OtpRequestActions
import app.dispatch.AnalyticsTracker
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import app.callbacks.ActivityViewModelFactory
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.lifecycle.lifecycleScope
import app.base.BaseActivity2
import br.com.dormerix.zonaazul.model.User
import br.com.jalravo.R
import app.ui.callbacks.BackPressBlocker
import components.LoadingViewCompose
import components.NewFormButton
import app.ui.PanelState
import app.ui.ToolBar
import components.keyboardAsState
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.phone.OtpFormState
import otp.OtpRequestNavigation
import app.phone.OtpUiState
import app.phone.OtpViewModel
import otpview.OTPRequestCodeView
import theme.AppTheme

class OTPRequestCodeNewActivity : BaseActivity2() {
    companion object {
        /**
         * Static bridge used by the result launcher's callback; it only forwards to onOtpResult on
         * the given instance.
         */
        @JvmStatic
        fun handleOtpResult(activity: OTPRequestCodeNewActivity, result: ActivityResult) = activity.onOtpResult(result)

        @Composable
        private fun renderToolbar(activity: OTPRequestCodeNewActivity) {
            // The help action text is a fixed literal, not a string resource; its click builds an
            // OtpRequestActions for this activity and invokes it at once.
            ToolBar(
                title = stringResource(R.string.otp_title),
                actionText = "HELP",
                onActionClick = { OtpRequestActions(activity, 1).invoke() }
            )
        }

        @Composable
        private fun renderTheme(activity: OTPRequestCodeNewActivity) {
            // collectAsState recomposes whenever the uiState flow emits, so every read of
            // uiState.value further down sees the latest state.
            val uiState = activity.viewModel.uiState.collectAsState()
            // The resulting PanelState is compared with Opened below to choose the bottom padding
            // and the button's keyboard mode.
            val formState = keyboardAsState()
            // Holds the measured size of the continue button; it starts at zero, so on the first
            // pass the spacer reserves only its fixed 60dp.
            val contentHeight = remember { mutableStateOf(IntSize.Zero) }
            val isShowingLoadingView = remember { mutableStateOf(false) }

            // Mirrored from uiState on each recomposition because LoadingViewCompose takes a
            // MutableState rather than the ui state itself.
            isShowingLoadingView.value = uiState.value.isLoading

            AppTheme {
                renderScaffold(
                    activity,
                    isShowingLoadingView,
                    formState,
                    uiState,
                    contentHeight
                )
            }
        }

        @Composable
        private fun renderScaffold(
            activity: OTPRequestCodeNewActivity,
            isShowingLoadingView: MutableState<Boolean>,
            formState: State<PanelState>,
            uiState: State<OtpUiState>,
            contentHeight: MutableState<IntSize>
        ) {
            Scaffold(
                containerColor = Color.Transparent,
                topBar = {
                    renderToolbar(activity)
                },
                content = { paddings ->
                    renderBody(
                        isShowingLoadingView,
                        formState,
                        activity,
                        uiState,
                        contentHeight,
                        paddings
                    )
                }
            )
        }

        @Composable
        private fun renderBody(
            isShowingLoadingView: MutableState<Boolean>,
            formState: State<PanelState>,
            activity: OTPRequestCodeNewActivity,
            uiState: State<OtpUiState>,
            contentHeight: MutableState<IntSize>,
            paddings: PaddingValues
        ) {
            // The navigation-bar inset is added only while the keyboard panel is not Opened; when
            // it is Opened the bottom padding is 0dp and imePadding alone lifts the content, so
            // the two insets are not added together.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(paddings)
                    .padding(
                        bottom = if (formState.value == PanelState.Opened)
                            androidx.compose.ui.unit.Dp(0f)
                        else WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding()
                    )
                    .imePadding()
                    .clipToBounds(),
                contentAlignment = Alignment.TopStart,
            ) {
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(horizontal = 20.dp, vertical = 20.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Each edit goes straight to onPhoneNumberChanged, and whether the field
                    // accepts edits comes from form.isPhoneEditable.
                    OTPRequestCodeView(
                        phoneNumber = uiState.value.form.phoneNumber,
                        maskedPhoneNumber = uiState.value.form.maskedPhoneNumber,
                        isPhoneNumberFieldEnabled = uiState.value.form.isPhoneEditable,
                        isLoading = uiState.value.isLoading,
                        onClickAction = { activity.viewModel.onPhoneNumberChanged(it) },
                    )

                    // Density converts the button's measured pixel height to dp. For example, a
                    // 144px button at density 3 gives 48dp, so the spacer becomes 60 + 48 = 108dp
                    // tall.
                    val density = LocalDensity.current

                    // Leaves room below the form for the button pinned to the bottom
                    Spacer(
                        modifier =
                        Modifier
                            .fillMaxWidth()
                            .then(
                                Modifier.size(
                                    50.dp,
                                    60.dp + with(density) { contentHeight.value.height.toDp() }
                                )
                            )
                    )
                }

                // Continue stays disabled while a request is loading even when the form is valid,
                // so a second click cannot start another request meanwhile.
                val isActionButtonEnabled =
                    uiState.value.isContinueEnabled && !uiState.value.isLoading

                // onSizeChanged writes the button's size into contentHeight, which the spacer
                // above reads on the next composition. In previews, LocalInspectionMode makes the
                // button render as if the keyboard were open.
                NewFormButton(
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .onSizeChanged { contentHeight.value = it },
                    text = stringResource(R.string.global_continue_button_title),
                    bgColorRes = R.color.brand_color,
                    isKeyboardOpened = formState.value == PanelState.Opened || LocalInspectionMode.current,
                    enabled = isActionButtonEnabled, onClick = { activity.viewModel.onContinueClick() },
                )
            }

            // This is emitted after the Box, so the loading overlay is drawn over the form and the
            // button while isShowingLoadingView is true.
            LoadingViewCompose(isShowingLoadingView)
        }
    }

    /**
     * viewModels creates this lazily on first access; the first access is in onCreate, after the
     * activity is attached.
     */
    val viewModel: OtpViewModel by viewModels { ActivityViewModelFactory(this, 3) }

    /**
     * Read from the launching intent in onCreate. isRegisterFlow is forwarded to validation and
     * overwritten by a successful validation result.
     */
    private var phoneNumber: String? = null
    private var maskedPhoneNumber: String? = null
    private var isRegisterFlow: Boolean = false

    /**
     * The launcher is registered as a property initializer because the Activity Result API
     * requires registration before the activity reaches STARTED.
     */
    private val otpResultLauncher =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result -> handleOtpResult(this, result) }

    /** The OTP validation's answer (the launcher's result, also CallbackRouter kind 5). */
    fun onOtpResult(result: ActivityResult) {
            val data = result.data
            var user: User? = null
            // This is null when the result has no data and -1 when the extra is missing; both
            // cases fail the 600 check, and the screen stays open.
            val requestCode = data?.getIntExtra("REQUEST_CODE", -1)
            // Only a successful result of the OTP request (code 600) closes this screen
            if (requestCode == 600 && result.resultCode == RESULT_OK) {
                if (data != null) {
                    // The class loader is set before extras are read so the bundle can unmarshal
                    // the User parcelable.
                    data.setExtrasClassLoader(User::class.java.classLoader)
                    // API 33 adds the typed getParcelableExtra, and older versions fall back to
                    // the deprecated untyped call.
                    user = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        data.getParcelableExtra("OTP_USER", User::class.java)
                    } else {
                        @Suppress("DEPRECATION")
                        data.getParcelableExtra("OTP_USER")
                    }
                }
                isRegisterFlow = data?.getBooleanExtra("OTP_USER_REGISTER", false) ?: false
                // The answer is written onto this activity's own launching intent, so the caller
                // gets back its original extras along with the validated user and the register
                // flag.
                intent.putExtra("OTP_USER", user)
                intent.putExtra("OTP_USER_REGISTER", isRegisterFlow)
                setResult(RESULT_OK, intent)
                finish()
                finishTransition()
            }
        }

    /** Hides the soft keyboard of the focused field (the toolbar's help leaves the screen). */
    fun hideKeyboard() {
        val imm = getSystemService(android.content.Context.INPUT_METHOD_SERVICE) as android.view.inputmethod.InputMethodManager
        // This falls back to the decor view when nothing has focus, so a window token is still
        // available when no field is focused.
        imm.hideSoftInputFromWindow((currentFocus ?: window.decorView).windowToken, 0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        intent.setExtrasClassLoader(User::class.java.classLoader)
        // currentUser comes from BaseActivity2 and stays null when the intent has no OTP_USER
        // extra; it is later forwarded unchanged to validation.
        currentUser =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.getParcelableExtra("OTP_USER", User::class.java)
            } else {
                @Suppress("DEPRECATION")
                intent.getParcelableExtra("OTP_USER")
            }

        phoneNumber = currentUser?.getPhoneNumber()
        maskedPhoneNumber = intent.getStringExtra("maskedPhoneNumber")
        isRegisterFlow = intent.getBooleanExtra("OTP_USER_REGISTER", false)
        logTag = AnalyticsTracker.screenName(null, R.string.screen_phone_validation, this)

        val phone = phoneNumber
        // An empty masked number counts as absent, so the masked value is shown only when it is
        // non-empty, then the plain phone, then an empty string. hasNoPhone is true only when both
        // are missing or empty.
        val maskedPhone = maskedPhoneNumber?.takeIf { it.isNotEmpty() }
        val displayedPhone = maskedPhone ?: phone ?: ""
        val hasNoPhone = maskedPhone.isNullOrEmpty() && phone.isNullOrEmpty()
        // The form is seeded before setContent, so the first composition already shows the phone
        // and the continue state computed by OtpViewModel.isFormValid.
        viewModel.mutableUiState.update { state ->
            val form = OtpFormState(displayedPhone, maskedPhone, hasNoPhone)
            state.copy(form = form, isContinueEnabled = OtpViewModel.isFormValid(form))
        }
        setContent {
            renderTheme(this)
        }

        // Collection runs in lifecycleScope, so it ends when the activity is destroyed but
        // continues while this screen is stopped behind the validation screen.
        lifecycleScope.launch {
            viewModel.navigation.collect {
                when (it) {
                    is OtpRequestNavigation.GoToOTPRequestCode -> {
                        // Closes this screen; no setResult call is made on this path.
                        finish()
                    }

                    is OtpRequestNavigation.GoToOTPValidationNew -> {
                        // Code 600 travels as an extra, and onOtpResult accepts only a result
                        // whose data carries 600 back in the same extra.
                        otpResultLauncher.launch(
                            Intent(
                                this@OTPRequestCodeNewActivity,
                                OTPNewValidateCodeActivity::class.java
                            ).apply {
                                    putExtra(
                                        "OTP_USER",
                                        currentUser
                                    )
                                    putExtra("OTP_USER_REGISTER", isRegisterFlow)
                                    putExtra("phoneNumber", it.phoneNumber)
                                    putExtra("otpAuth", it.otpAuth)
                                    putExtra("REQUEST_CODE", 600)
                                }
                        )
                    }

                    is OtpRequestNavigation.KeepCurrentScreen -> {}
                }
            }
        }

        // Registered with this activity as lifecycle owner, so the callback is removed when the
        // activity is destroyed.
        onBackPressedDispatcher.addCallback(this, BackPressBlocker(true))
    }

    override fun onResume() {
        super.onResume()
        // logTag is set in onCreate, so each resume, including the return from validation, tracks
        // the screen again under the same name.
        AnalyticsTracker.getInstance(this).trackScreen(this, logTag)
    }
}
