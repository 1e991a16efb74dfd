/*
 * Runs the login screen and a three-step sign-up in Compose, with isRegister choosing which one is
 * shown, and reaches the backend only through EventBus. Each submit posts a request object and
 * keeps it in a field (loginTag, validateUserRequest, session, otpRequest). Most @Subscribe
 * handlers drop events whose request is not that object. Sign-up goes PersonalInfo, then a terms
 * web page through termsLauncher, then Password, then Summary, and the final success posts a
 * UserSession whose UserEvent2 opens vehicle registration. Form values come from SignUpViewModel
 * maps and are copied into currentUser before each request.
 */
package br.com.dormerix.zonaazul.activity.user

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import androidx.activity.OnBackPressedCallback
import androidx.activity.compose.setContent
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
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
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import app.base.BaseActivity2
import br.com.dormerix.zonaazul.activity.WebViewActivity
import br.com.dormerix.zonaazul.activity.vehicle.VehicleRegisterActivity
import br.com.dormerix.zonaazul.model.OTPAuth
import br.com.dormerix.zonaazul.model.TrustedDeviceSheet
import br.com.dormerix.zonaazul.model.User
import br.com.dormerix.zonaazul.utils.AppUtils
import br.com.dormerix.zonaazul.utils.DialogUtils
import br.com.jalravo.R
import app.ui.callbacks.AccountUserClickListener
import app.ui.callbacks.AccountUserLambda
import app.ui.callbacks.TermsAcceptedProperty
import com.google.firebase.analytics.FirebaseAnalytics
import components.LoadingViewCompose
import components.NewFormButton
import app.ui.PanelState
import app.ui.ProgressBarLabel
import app.ui.ToolBar
import components.keyboardAsState
import app.util.DeviceSessionManager
import app.api.callback.LoginDeviceValidationEvent
import app.api.callback.LoginCommand
import app.api.callback.OtpAuthEvent
import app.api.callback.OtpAuthFailedEvent
import app.api.callback.FlagText
import app.api.callback.UpgradeRequiredFailure
import app.api.callback.UserSessionFailure
import app.api.callback.LoginFailedEvent
import app.api.callback.CredentialsUpdateFailed
import app.api.callback.StatusSuccess
import app.api.callback.SyncFailure
import app.api.callback.UserEvent2
import app.api.callback.UserSession
import app.api.callback.StringPair2
import app.otp.view.CustomNavHost
import app.otp.view.FormLoginUser
import app.otp.view.FormPasswordUser
import app.otp.view.FormRegisterUser
import kotlinx.coroutines.CoroutineScope
import app.media.MediaServices
import app.routes.AnimatedContentState
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.session2.SessionManager2
import app.phone.AccountScreenStep
import app.phone.AccountViewState
import app.phone.SignUpViewModel
import theme.AppTheme
import theme.AppColors
import app.dispatch.AnalyticsTracker
import app.ui.widgets.ResetClickListener
import java.util.ArrayList

@Suppress("DEPRECATION")
class AccountUserActivity : BaseActivity2() {
    /**
     * Created by viewModels(), so the form state belongs to this activity's ViewModelStore and
     * outlives configuration changes.
     */
    private val viewModelLazy: SignUpViewModel by viewModels()
    val viewModel get() = viewModelLazy

    /**
     * Assigned during the first composition of renderContentPage. The back callback and the
     * StatusSuccess handler read it, so neither may run before setContent has composed.
     */
    lateinit var navController: NavHostController
    /**
     * Compose state, so a change recomposes the progress label and the main button text. It is
     * reset from isRegister whenever renderContentPage composes, and in register mode the
     * back-stack collector then moves it to the shown route.
     */
    var currentStep by mutableStateOf(AccountScreenStep.PersonalInfo)
    /**
     * Drives the full-screen LoadingViewCompose overlay. The button spinner reads
     * viewState.value.isLoading instead, which the view model resets through resetState.
     */
    private val isLoading = mutableStateOf(false)
    /**
     * True shows the register steps and false shows the login form. The title, the screen name,
     * the back behaviour and the onResume tracking all depend on it.
     */
    var isRegister by mutableStateOf(false)
    /**
     * Read from NEW_USER_EXTRA. When true it forces register mode and is passed to the
     * PersonalInfo form as isAfterPaymentMethodRegistering.
     */
    private var isNewUser by mutableStateOf(false)
    /**
     * Holds the OTPAuth from the last matching OtpAuthEvent, which is forwarded to
     * OTPValidateCodeActivity.
     */
    private var otpAuthState by mutableStateOf<OTPAuth?>(null)

    private var coroutineScope: CoroutineScope? = null
    /**
     * Taken from LocalSoftwareKeyboardController during composition. It is null until then, which
     * is why every use is a safe call.
     */
    @JvmField
    var keyboardController: SoftwareKeyboardController? = null

    /**
     * Parsed from an UpgradeRequiredFailure. Its maskedPhoneNumber is later handed to the OTP
     * validation screen.
     */
    private var trustedDeviceSheet: TrustedDeviceSheet? = null
    /**
     * Bound to viewModel.uiState in renderContentPage. Until that composition runs it is
     * uninitialised, so openForgotPassword and postCredentialsEvent depend on the content having
     * been composed.
     */
    lateinit var viewState: State<AccountViewState>
    private var validateUserRequest: StringPair2? = null

    /**
     * The FlagText posted to request an SMS code. OtpAuthEvent and OtpAuthFailedEvent are handled
     * only when their request equals this value.
     */
    private var otpRequest: FlagText? = null
    /**
     * Passed as the action listener of the 412 "existing e-mail" alert in the
     * CredentialsUpdateFailed handler.
     */
    private val dialogListener = AccountUserClickListener(this, 1)

    /**
     * Registered as a field initializer, because an activity must register result launchers before
     * it reaches STARTED. Every result goes to handleUserResult, which acts only on data carrying
     * REQUEST_CODE 152.
     */
    private val termsLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { res ->
        handleUserResult(res)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The list is handed to setContent while still empty and filled at the end of onCreate.
        // Composition reads this same list object later, when CustomNavHost runs, so all three
        // steps are present by then.
        val stepsList = ArrayList<AnimatedContentState>()
        isRegister = intent.getBooleanExtra("isRegister", false)
        isNewUser = intent.getBooleanExtra("NEW_USER_EXTRA", false)
        // The one-argument getParcelableExtra is deprecated on newer API levels; the class-level
        // @Suppress("DEPRECATION") covers it. A missing extra leaves currentUser null.
        currentUser = intent.getParcelableExtra("USER_EXTRA")

        // A new user always gets the register flow. For example, isRegister=false with
        // NEW_USER_EXTRA=true ends with isRegister=true.
        if (!isRegister) {
            isRegister = isNewUser
        }

        // Pre-fills the view model's form fields from the passed user, when there is one.
        currentUser?.let { user -> viewModel.populateFromUser(user) }
        // screenName is passed to every dialog and analytics call below. It is only recomputed in
        // refreshScreen.
        screenName = AnalyticsTracker.screenName(null, if (isRegister) R.string.screen_register else R.string.screen_login, this)

        setContent {
            renderContentPage(stepsList)
        }

        // Register mode past the first step pops the nav back stack, and currentStep then follows
        // the new top route. popBackStack returns false when nothing could be popped. In that
        // case, and in login mode or on step index 0, the activity finishes with its transition.
        val onBackPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                keyboardController?.hide()
                if (isRegister && currentStep.index > 0 && navController.popBackStack()) {
                    return
                }
                finishAfterTransition()
            }
        }
        onBackPressedDispatcher.addCallback(this, onBackPressedCallback)

        // Step order here is PersonalInfo, Password, Summary. steps.size, which is 3, becomes the
        // total in the progress bar.
        stepsList.add(AnimatedContentState(AccountScreenStep.PersonalInfo.route, { padding -> renderRegisterForm(padding) }, null, false))
        stepsList.add(AnimatedContentState(AccountScreenStep.Password.route, { padding -> renderPasswordForm(padding) }, null, true))
        stepsList.add(AnimatedContentState(AccountScreenStep.Summary.route, { padding -> renderSummaryForm(padding) }, null, true))
    }

    /** After leaving the register flow: the login step and its screen name (the content follows isRegister). */
    fun refreshScreen() {
        currentStep = if (isRegister) AccountScreenStep.PersonalInfo else AccountScreenStep.Login
        // Recomputed with the same rule as in onCreate, so dialogs and tracking log under the mode
        // now shown.
        screenName = AnalyticsTracker.screenName(null, if (isRegister) R.string.screen_register else R.string.screen_login, this)
    }

    @Composable
    private fun renderToolbar() {
        val title = stringResource(
            id = if (isRegister) {
            R.string.register_title
        } else {
            R.string.login_title
        })
        // Back from the toolbar goes through onBackPressedDispatcher, so it runs the same callback
        // as the system back button.
        ToolBar(title = title,
            onBackClick = {
                onBackPressedDispatcher.onBackPressed()
            },
            actionText = "HELP",
            onActionClick = { AccountUserLambda(this, 3).invoke() })
    }

    @Composable
    private fun renderContentPage(steps : ArrayList<AnimatedContentState>) {
        // Reassigned on each recomposition. Event handlers read the latest form and loading values
        // through this State.
        viewState = viewModel.uiState.collectAsState()
        // rememberNavController returns the same controller across recompositions, so the field
        // keeps pointing at the live back stack.
        navController = rememberNavController()
        coroutineScope = rememberCoroutineScope()
        this.keyboardController = LocalSoftwareKeyboardController.current
        val panelState = keyboardAsState()
        val sizeView = remember { mutableStateOf(IntSize.Zero) }
        // This runs every time renderContentPage recomposes, not just once.
        currentStep = if (isRegister) AccountScreenStep.PersonalInfo else AccountScreenStep.Login

        // Keyed on Unit, so the keyboard is hidden once when the content first enters composition.
        LaunchedEffect(Unit) {
            keyboardController?.hide()
        }

        Scaffold (
            topBar = { renderToolbar() },
            backgroundColor = Color.Transparent,
            content = { paddingValues -> renderScaffoldBody(panelState, steps, sizeView, paddingValues) }
        )
    }

    @Composable
    private fun renderScaffoldBody(
        panelState: State<PanelState>, steps : List<AnimatedContentState>,
        sizeView: MutableState<IntSize>, paddingValues: PaddingValues
    ) {
        // When the keyboard panel is open, the navigation-bar inset is replaced by 0.dp because
        // imePadding already lifts the content above the keyboard. clipToBounds keeps the
        // bottom-aligned button from drawing outside the box.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
                .padding(bottom = if (panelState.value == PanelState.Opened) {
                    0.dp
                } else {
                    WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding()
                })
                .imePadding()
                .clipToBounds(),
            contentAlignment = Alignment.TopStart
        ) {
            if (isRegister) {
                Column(
                    modifier = Modifier.padding(horizontal = 20.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // The step shown is the index plus one. For example, a currentStep with index
                    // 1 reads as step 2 of 3.
                    ProgressBarLabel(
                        step = currentStep.index + 1,
                        total = steps.size,
                        backgroundColor = AppColors.progressBackground,
                        progressColor = AppTheme.colors.progressColor,
                        label = currentStep.title
                    )
                    // Hosts the three routes from steps and always starts at PersonalInfo. Its
                    // back stack is what the collector below and the StatusSuccess handler read.
                    CustomNavHost(
                        Modifier.wrapContentSize(),
                        navController,
                        steps,
                        startDestination = AccountScreenStep.PersonalInfo.route,
                        contentPadding = PaddingValues(bottom = 20.dp)
                    )
                    // The spacer reserves 60 dp plus the measured button height so the last fields
                    // can scroll out from under the bottom-aligned button. For example, a 112 px
                    // button at density 2 gives 56 dp, so the spacer is 116 dp tall.
                    val density = LocalDensity.current
                    Spacer(
                        modifier = Modifier.fillMaxWidth().then(
                            Modifier.size(50.dp, 60.dp + with(density) { sizeView.value.height.toDp() })
                        )
                    )
                }
                // Keeps the current step in sync with the navigation back stack
                LaunchedEffect(Unit) {
                    // The step is matched by route string. A destination whose route matches no
                    // AccountScreenStep leaves currentStep unchanged.
                    navController.currentBackStackEntryFlow.collect { entry ->
                        AccountScreenStep.entries.firstOrNull { it.route == entry.destination.route }?.let { currentStep = it }
                    }
                }
            } else {
                Column(
                    modifier = Modifier.padding(horizontal = 20.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Receives the button height in pixels. Its trailing lambda opens the
                    // forgot-password screen.
                    FormLoginUser(viewModel, sizeView.value.height) {
                        openForgotPassword()
                    }
                    val density = LocalDensity.current
                    Spacer(
                        modifier = Modifier.fillMaxWidth().then(
                            Modifier.size(50.dp, 60.dp + with(density) { sizeView.value.height.toDp() })
                        )
                    )
                }
            }

            // The label follows currentStep. onSizeChanged writes the button's measured size into
            // sizeView, which both spacers read, so the layout recomposes once the button has been
            // measured.
            val buttonLabel = currentStep.buttonText
            // The spinner inside the button follows viewState.isLoading, not the isLoading field.
            NewFormButton(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .onSizeChanged { sizeView.value = it },
                text = buttonLabel,
                bgColorRes = R.color.brand_color,
                enabled = true,
                isLoading = viewState.value.isLoading,
                onClick = { AccountUserLambda(this@AccountUserActivity, 2).invoke() }
            )
        }
        // Placed after the Box, so the overlay is drawn over the whole body while the isLoading
        // field is true.
        LoadingViewCompose(isLoading)
    }

    @Composable
    private fun renderRegisterForm(paddingValues: PaddingValues) {
        // On PersonalInfo, isNewUser reaches the form as isAfterPaymentMethodRegistering.
        FormRegisterUser(viewModel, isAfterPaymentMethodRegistering = isNewUser, padding = paddingValues)
    }

    @Composable
    private fun renderPasswordForm(paddingValues: PaddingValues) {
        FormPasswordUser(viewModel, paddingValues)
    }

    @Composable
    private fun renderSummaryForm(paddingValues: PaddingValues) {
        // The Summary step reuses FormRegisterUser with its second argument set to true.
        FormRegisterUser(viewModel, true, padding = paddingValues)
    }

    /**
     * A social-login retry simply re-sends the login built from the current form.
     */
    override fun retryConnectSocial() {
        postLoginRequest()
    }

    override fun showLoading() {
        isLoading.value = true
    }

    override fun onLoginSuccess(user: User?) {
        // The document is taken from the first non-null of: the returned user's document, the
        // login field "unspecified", the register form's document. The password is the login
        // form's, else the register form's.
        val dataItems = viewModel.getLoginForm()
        var password = dataItems.getValue("password") as String?
        var document = dataItems.getValue("unspecified") as String?
        val registerItems = viewModel.getRegisterForm()
        val newPassword = registerItems.getValue("password") as String?
        val newDocument = registerItems.getValue("document") as String?
        document = if (user?.document != null) {
            user.document
        } else if (document != null) {
            document
        } else {
            newDocument
        }
        password = password ?: newPassword
        // The account type depends only on document length. Exactly 11 characters gives PERSONAL;
        // "12345678901234" (14 characters) gives BUSINESS. A null or empty document sets no
        // property and saves nothing.
        FirebaseAnalytics.getInstance(this).also {
            if (!document.isNullOrEmpty()) {
                it.setUserProperty("accountType", if (document.length == 11) "PERSONAL" else "BUSINESS")
                AppUtils.saveDocument(this, document)
            }
        }
        if (user != null) {
            currentUser = user
            // The password typed on this screen is copied onto the returned user before the base
            // class handles the login.
            user.password = password
            AnalyticsTracker.identify("LOGIN", user)
        }
        // The base keeps the user for the login and hands the caller its result.
        super.onLoginSuccess(user)
    }

    override fun hideLoading() {
        isLoading.value = false
    }

    /**
     * The login's "forgot password" link (as the screen's lambda kind 1 opens it): the forgot-password
     * screen with the user's document and e-mail, else the e-mail typed in the form.
     */
    fun openForgotPassword() {
        // Document and e-mail come from the base class's user. When that e-mail is null, the
        // e-mail typed in the form is used instead.
        val intent = Intent(this, ForgotPasswordNewActivity::class.java)
        intent.putExtra("DOCUMENT_EXTRA", user?.document)
        intent.putExtra("EMAIL_EXTRA", user?.email ?: viewState.value.form.email)
        startActivity(intent)
        animateForwardTransition()
    }

    fun postLoginRequest() {
        // Loading is shown before posting. Only a matching login result event or a failure handler
        // hides it again.
        showLoading()
        keyboardController?.hide()
        val loginItems = viewModel.getLoginForm()
        // Any user passed in USER_EXTRA is reused, so its social provider and token travel with
        // the login.
        if (currentUser == null) {
            currentUser = User()
        }
        // The login field is sorted by format. An e-mail goes to email, a CPF or CNPJ goes to
        // document, and any other text changes neither, so earlier values on currentUser stay.
        currentUser?.password = loginItems.getValue("password") as String?
        val login = loginItems.getValue("unspecified") as String?
        if (login != null) {
            if (AppUtils.isEmail(login)) {
                currentUser?.email = login
            } else if (AppUtils.isCpf(login) || AppUtils.isCnpj(login)) {
                currentUser?.document = login
            }
        }
        // Kept in loginTag because the login result handlers drop events whose request is not
        // this exact command.
        loginTag = LoginCommand(
            currentUser?.socialProvider,
            currentUser?.token,
            currentUser?.email?.trim(),
            currentUser?.document?.trim(),
            currentUser?.password,
            null,
            null,
            null
        )
        // Posted as the exact object stored in loginTag. The login result handlers compare
        // incoming requests against that object.
        EventBus.getDefault().post(loginTag)
    }

    // The names the main button's step action (AccountUserLambda) calls: the login and the next register
    // step's credentials check (its forward transition is BaseActivity2's animateTransition).
    fun submitLogin() = postLoginRequest()
    fun nextRegisterStep() = postCredentialsEvent()

    /**
     * Reads the e-mail and document from the current UI state, so viewState must already be bound
     * by composition.
     */
    fun postCredentialsEvent() {
        showLoading()
        keyboardController?.hide()
        val email = viewState.value.form.email
        val document = viewState.value.form.document
        // Stored so StatusSuccess and CredentialsUpdateFailed can ignore validations this screen did not
        // send.
        validateUserRequest = StringPair2(email, document)
        EventBus.getDefault().post(validateUserRequest)
    }

    override fun onCredentialsSaved(credential: String?) {
        credential?.let { mCredential ->
            val loginItems = viewModel.getLoginForm()
            var email = loginItems.getValue("unspecified") as String?
            val registerItems = viewModel.getRegisterForm()
            val newEmail = registerItems.getValue("email") as String?
            val document = registerItems.getValue("document") as String?
            email = email ?: newEmail ?: document
            email = email ?: (currentUser?.email ?: currentUser?.document)
            val pendingDocument = if (AppUtils.isEmail(email)) {
                email
            } else if (AppUtils.isCpf(email) || AppUtils.isCnpj(email)) {
                email
            } else {
                null
            }
            // The preference write is posted to the UI thread.
            pendingDocument?.let { mDocument -> runOnUiThread { saveFingerprintCredentials(mDocument, mCredential) } }
        }
    }

    /**
     * A non-null message first triggers onBiometricError. Then the stored credential is cleared by
     * writing null under the same key that onCredentialsSaved builds.
     */
    override fun onBiometricFailed(message: String?) {
        message?.let { onBiometricError() }
        val loginItems = viewModel.getLoginForm()
        var pendingDocument : String? = loginItems.getValue("unspecified") as String?
        val registerItems = viewModel.getRegisterForm()
        val newEmail = registerItems.getValue("email") as String?
        val document = registerItems.getValue("document") as String?
        pendingDocument = pendingDocument ?: newEmail ?: document
        pendingDocument = pendingDocument ?: (currentUser?.email ?: currentUser?.document)
        val email = if (AppUtils.isEmail(pendingDocument)) {
            pendingDocument
        } else {
            null
        }
        val mDocument = if (AppUtils.isCpf(pendingDocument) || AppUtils.isCnpj(pendingDocument)) {
            pendingDocument
        } else {
            null
        }
        // An e-mail key takes precedence over a CPF/CNPJ key. When neither format matches, nothing
        // is cleared.
        pendingDocument = email ?: mDocument
        if (pendingDocument != null) {
            AppUtils.savePreference(this, null, "KEY_FINGERPRINT_DOCUMENT_CREDENTIALS_$pendingDocument")
        }
    }

    /**
     * Sticky and delivered on the main thread. The sticky event is removed only when it matches,
     * so events for other requests stay in place for their own subscribers.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    override fun onEvent(event: UserEvent2) {
        val user = event.user
        val request = event.target
        if (request != loginTag && request != session) {
            return
        }
        EventBus.getDefault().removeStickyEvent(event)
        when (request) {
            loginTag -> {
                onLoginSuccess(user)
            }
            // This branch completes registration. It is reached only after the Summary step posted
            // session from the StatusSuccess handler.
            session -> {
                currentUser = user
                // A session reply whose user has no id falls back to the user held by
                // SessionManager2.
                if (user == null || user.id == null) {
                    currentUser = SessionManager2.getCurrentUser()
                }
                // The dashboard tracking id saved in PREFS_UTILS, or null, is passed to every
                // analytics listener's logRegister.
                val tracking = AppUtils.getPreferences(this, "PREFS_UTILS").getString("DASHBOARD_ID_TRACKING", null)
                AnalyticsTracker.getInstance(this).listeners.forEach { it.logRegister(tracking) }
                hideLoading()
                currentUser?.let { mUser ->
                    AnalyticsTracker.identify("REGISTER", mUser)
                    AppUtils.saveDocument(this, mUser.document)
                }
                // Vehicle registration opens with request code 204, a skip button and the new-user
                // flag, and this screen then finishes.
                val intent = Intent(this, VehicleRegisterActivity::class.java).apply {
                    putExtra("HAS_SKIP_BUTTON_EXTRA", true)
                    putExtra("REGISTER_NEW_USER_EXTRA", true)
                }
                startActivityForResult(intent, 204)
                finishAfterTransition()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Only login mode reports a screen view here.
        if (!isRegister) {
            AnalyticsTracker.getInstance(this).trackScreen(this, screenName)
        }
    }

    @Subscribe
    override fun onEvent(event: LoginFailedEvent) {
        hideLoading()
        viewModel.resetState()
        val response = event.response
        when {
            // A 406 response shows an alert wired to errorHandler when the event is not silent,
            // and a plain error when it is. A 403 response shows a fixed access-denied alert. Any
            // other response goes to the generic response-error dialog.
            response?.code() == 406 -> {
                AnalyticsTracker.getInstance(this).logEvent("Login", "Warning", "invalid-login", "")
                if (!event.silent) {
                    val dialogMessage = getString(R.string.global_login_error_406)
                    DialogUtils.showAlert(this, null, dialogMessage, 1, errorHandler, screenName, null)
                } else {
                    DialogUtils.showError(
                        1,
                        this,
                        getString(R.string.login_invalid_data_error_message),
                        screenName
                    )
                }
            }
            response?.code() == 403 -> {
                DialogUtils.showSimpleAlert(
                    this,
                    "Acesso negado.",
                    "Certifique-se de desligar qualquer VPN que esteja ativa no momento ou reinicie a sua conexão com a internet.",
                    1,
                    screenName
                )
            }
            else -> {
                DialogUtils.showResponseError(this, event, 1, screenName)
            }
        }
    }

    @Subscribe
    override fun onEvent(event: SyncFailure) {
        val request = event.request
        if (request != loginTag) return
        hideLoading()
        val extras = event.meta
        if (extras != null) {
            openValidateEmail(currentUser, BaseActivity2.parseTrustedDeviceSheet(extras))
        }
    }

    @Subscribe
    override fun onEvent(event: LoginDeviceValidationEvent) {
        val request = event.request
        if (request != loginTag) return
        hideLoading()
        val extras = event.meta
        openOtpScreen(currentUser, false, BaseActivity2.parseTrustedDeviceSheet(extras))
    }

    @Subscribe
    fun onEvent(event: StatusSuccess) {
        val request = event.target
        if (request != validateUserRequest) return
        hideLoading()
        val currentRoute = navController.currentBackStackEntry?.destination?.route
        when {
            currentRoute == AccountScreenStep.PersonalInfo.route -> {
                // PersonalInfo: the register form is copied onto currentUser. The terms page then
                // opens with REQUEST_CODE 152, which handleUserResult expects to find in the
                // result data.
                val registerForm = viewModel.getRegisterForm()
                if (currentUser == null) {
                    currentUser = User()
                }
                currentUser?.apply {
                    name = registerForm.getValue("name") as String?
                    email = registerForm.getValue("email") as String?
                    document = registerForm.getValue("document") as String?
                    password = registerForm.getValue("password") as String?
                    phoneNumber = registerForm.getValue("phoneNumber") as String?
                }
                val user = currentUser
                val intent = Intent(this, WebViewActivity::class.java).apply {
                    putExtra("EXTRA_TRACKING_SCREEN_NAME", "Register - Terms")
                    putExtra("USER_EXTRA", user)
                    putExtra("title", getString(R.string.global_terms_title))
                    val urlString = "${getString(R.string.webview_url)}/termos-de-uso.html?showConsents=true"
                    putExtra("url", urlString)
                    putExtra("REQUEST_CODE", 152)
                }
                termsLauncher.launch(intent)
                animateForwardTransition()
            }
            // On Summary, the built UserSession is stored in session before posting. The
            // UserEvent2, UserSessionFailure and UpgradeRequiredFailure handlers compare against
            // that stored object.
            currentRoute == AccountScreenStep.Summary.route -> {
                /* Last step: post the register request */
                val formMap = viewModel.getRegisterForm()
                if (currentUser == null) currentUser = User()
                currentUser?.apply {
                    name = formMap.getValue("name") as String?
                    email = formMap.getValue("email") as String?
                    document = formMap.getValue("document") as String?
                    password = formMap.getValue("password") as String?
                    phoneNumber = formMap.getValue("phoneNumber") as String?
                    acceptTermsOfUse = (formMap.getValue("termsAccepted") as String?)?.toBoolean()
                    // configs comes from AppUtils.getConfigs for this activity.
                    configs = AppUtils.getConfigs(this@AccountUserActivity)
                }
                currentUser?.let { mUser ->
                    val prefs = AppUtils.getPreferences(this, "PREFS_UTILS")
                    val referrer = prefs.getString("REFERRER_UID", null)
                    mUser.referralCode = referrer
                    // The terms flag is forced to true here, whatever value termsAccepted held in
                    // the form.
                    mUser.acceptTermsOfUse = true
                    val socialProvider = mUser.socialProvider
                    val registerSession = UserSession()
                    registerSession.provider = socialProvider
                    registerSession.user = currentUser
                    session = registerSession
                    EventBus.getDefault().post(session)
                }
            }
        }
    }

    @Subscribe
    fun onEvent(event: CredentialsUpdateFailed) {
        val request = event.request
        if (request != validateUserRequest) return
        hideLoading()
        viewModel.resetState()
        when (event.response?.code()) {
            400 -> {
                DialogUtils.showError(0, this, getString(R.string.error_message_user_validate_empty), screenName)
            }
            409 -> {
                val string = getString(R.string.register_existing_user_error_message)
                DialogUtils.showAlert(
                    this,
                    null,
                    String.format(string, getString(R.string.global_document)),
                    0,
                    AccountUserClickListener(this, 0),
                    screenName,
                    null
                )
                AnalyticsTracker.getInstance(this).logEvent(screenName, "Warning", "user-already-exists", "")
            }
            412 -> {
                val string = getString(R.string.register_existing_user_error_message)
                val message = String.format(string, "email")
                DialogUtils.showAlert(this, null, message, 0, dialogListener, screenName, null)
                AnalyticsTracker.getInstance(this).logEvent(screenName, "Warning", "user-already-exists", "")
            }
            else -> {
                DialogUtils.showResponseError(this, event, 1, screenName)
            }
        }
    }

    /**
     * Handles only results whose data carries REQUEST_CODE 152 together with RESULT_OK. A result
     * without data gives a null code, which matches no branch.
     */
    fun handleUserResult(res: ActivityResult) {
        when (res.data?.getIntExtra("REQUEST_CODE", -1)) {
            152 -> {
                if (res.resultCode == Activity.RESULT_OK) {
                    // From API 33 (TIRAMISU) the typed getParcelableExtra overload is used; older
                    // releases use the deprecated one.
                    currentUser = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        res.data?.getParcelableExtra(
                            "USER_EXTRA", User::class.java
                        )
                    } else {
                        res.data?.getParcelableExtra<User>(
                            "USER_EXTRA"
                        )
                    }
                    // The terms field is set to "true" before the form is read, so termsAccepted
                    // below reads "true" and acceptTermsOfUse becomes true.
                    viewModel.updateRegisterField("true", TermsAcceptedProperty)
                    // The user returned by the web page, or a new one, is then overwritten field
                    // by field with the register form values.
                    currentUser = currentUser ?: User()
                    val formMap = viewModel.getRegisterForm()
                    currentUser!!.name = formMap.getValue("name") as String?
                    currentUser!!.email = formMap.getValue("email") as String?
                    currentUser!!.document = formMap.getValue("document") as String?
                    currentUser!!.password = formMap.getValue("password") as String?
                    currentUser!!.phoneNumber = formMap.getValue("phoneNumber") as String?
                    currentUser?.configs = AppUtils.getConfigs(this)
                    val acceptTermsValue = formMap.getValue("termsAccepted") as String?
                    val acceptTermsBoolean = acceptTermsValue?.toBoolean()
                    currentUser!!.acceptTermsOfUse = acceptTermsBoolean

                    // Navigation to Password is posted to the main looper 300 ms later rather than
                    // done inside the result callback.
                    Handler(Looper.getMainLooper()).postDelayed({
                        navController.navigate(AccountScreenStep.Password.route)
                    }, 300L)
                }
            }
        }
    }

    @Subscribe(sticky = true)
    fun onEvent(event: UserSessionFailure) {
        val response = event.response
        val request = event.request
        if (request != session) return
        EventBus.getDefault().removeStickyEvent(event)
        viewModel.resetState()
        // A failure with a response shows its error dialog. For 409 and 412, that dialog's action
        // gets a ResetClickListener. A failure with no response clears currentUser before its
        // dialog.
        if (response != null) {
            val errorDialog = DialogUtils.showResponseError(this, event, 0, screenName)
            if (errorDialog != null) {
                when (response.code()) {
                    409,
                    412 -> {
                        errorDialog.setActionListener(ResetClickListener(errorDialog, 1))
                    }
                }
            }
        } else {
            currentUser = null
            DialogUtils.showResponseError(this, event, 1, screenName)
        }
        hideLoading()
    }

    @Subscribe(sticky = true)
    override fun onEvent(event: UpgradeRequiredFailure) {
        val extras = event.meta
        val request = event.request
        if (request != session) return
        // Removed once it matches, so that the screen's return from the validation does not open it again.
        EventBus.getDefault().removeStickyEvent(event)

        trustedDeviceSheet = BaseActivity2.parseTrustedDeviceSheet(extras)
        // With a masked phone number the device is validated by SMS. The email is dropped from the
        // sheet, the device session is reset and an OTP is requested. Loading stays on until the
        // OtpAuthEvent or OtpAuthFailedEvent for otpRequest arrives.
        if (trustedDeviceSheet?.maskedPhoneNumber != null) {
            trustedDeviceSheet?.maskedEmail = null
            val sessionManager = DeviceSessionManager.getInstance(this)
            sessionManager.reset()
            otpRequest = FlagText(currentUser?.phoneNumber, false)
            EventBus.getDefault().post(otpRequest)
            return
        }
        // With no masked phone number, loading ends and the OTP screen opens at once. The sheet is
        // parsed again from extras rather than read from trustedDeviceSheet.
        hideLoading()
        openOtpScreen(currentUser, true, BaseActivity2.parseTrustedDeviceSheet(extras))
    }

    @Subscribe
    fun onEvent(event: OtpAuthEvent) {
        // Acts only on the reply to otpRequest. The validation screen receives the OTP data, the
        // masked phone number, the user and the current mode.
        val otpSMS = event.target
        if (otpRequest != otpSMS) return
        hideLoading()
        otpAuthState = event.otpAuth
        val intent = Intent(this, OTPValidateCodeActivity::class.java).apply {
            putExtra("validateType", true)
            putExtra("otpAuth", otpAuthState as Parcelable?)
            putExtra("phoneNumber", trustedDeviceSheet?.maskedPhoneNumber)
            putExtra("OTP_USER", currentUser)
            putExtra("OTP_USER_REGISTER", isRegister)
        }
        // Opened with request code 600.
        startActivityForResult(intent, 600)
        animateForwardTransition()
    }

    @Subscribe
    fun onEvent(event: OtpAuthFailedEvent) {
        val message = event.message
        val otpSMS = event.request
        if (otpRequest != otpSMS) return
        hideLoading()
        val response = event.response
        if (response?.code() == 409 && message != null) {
            MediaServices.createBanner(this, null).showError(300L, message)
            AnalyticsTracker.getInstance(this).logError(screenName, "phone-validation", "error", message)
        } else {
            DialogUtils.showResponseError(this, event, 1, screenName)
        }
    }

    /** The warning of a "user already exists" alert (409/412) is dismissed: DialogUtils' banner hides. */
    fun dismissWarning() {
        DialogUtils.currentAlert?.hide()
        // Clearing the shared reference means a later call finds no alert to hide.
        DialogUtils.currentAlert = null
    }

    /**
     * The key is the fixed prefix followed by the e-mail or document. onBiometricFailed clears the
     * value by writing null under the same key.
     */
    private fun saveFingerprintCredentials(mDocument: String, mCredential: String) {
        AppUtils.savePreference(
            this,
            mCredential,
            "KEY_FINGERPRINT_DOCUMENT_CREDENTIALS_$mDocument"
        )
    }

    companion object {
        /** The screen's toolbar (ScreenLambda kind 12). */
        @JvmStatic
        @Composable
        fun renderToolbar(activity: AccountUserActivity) = activity.renderToolbar()
    }
}
