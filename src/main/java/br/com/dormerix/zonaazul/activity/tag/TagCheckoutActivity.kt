/*
 * Runs the checkout screen for a toll tag purchase or credit top-up. onCreate reads the request
 * and checkout bodies and the billing options from the intent, puts the billing configuration into
 * the view model's form, asks the view model to load the checkout summary, and renders it with
 * Compose. When a payment is submitted, a TollTagCreditBody is built from the chosen method and
 * attached to tagRequestBody, which is then sent through viewModel.paymentRequest. The view
 * model's events are collected for the activity's lifetime and branch on the finished order's
 * status. The bodies must be read before the summary is loaded, because submitPayment later
 * mutates tagRequestBody in place.
 */
package br.com.dormerix.zonaazul.activity.tag

import app.callbacks.ActivityViewModelFactory
import app.dispatch.AnalyticsTracker
import android.os.Build
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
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
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.lifecycleScope
import result.ApiResult
import app.base.BaseActivity2
import br.com.dormerix.zonaazul.model.Order
import br.com.dormerix.zonaazul.model.OrderPaymentRequest
import br.com.dormerix.zonaazul.model.PaymentFingerprintBody
import br.com.dormerix.zonaazul.model.TagCheckoutBody
import br.com.dormerix.zonaazul.model.TollTagCreditBody
import br.com.dormerix.zonaazul.utils.DialogUtils
import br.com.jalravo.R
import components.FooterPayment
import components.FooterPaymentStyle
import components.InfoItem
import components.LoadingViewCompose
import app.ui.ToolBar
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.tag.TagBackPressCallback
import app.tag.TagCheckoutAction
import android.content.Intent
import db.AddressData
import db.AddressUiState
import db.BillingOrigin
import db.LoadingState
import db.PaymentProcessingState
import db.TagOrderViewModel
import theme.AppTheme

class TagCheckoutActivity : BaseActivity2() {
    /**
     * Created lazily by viewModels on first access and scoped to this activity, so it survives
     * configuration changes.
     */
    val viewModel: TagOrderViewModel by viewModels { ActivityViewModelFactory(this, 16) }

    /**
     * Filled from the "tagCheckoutBody" extra; only its tagOrder is read when a payment is sent.
     */
    var tagCheckoutBody: TagCheckoutBody? = null
    /**
     * Filled from the "tagRequestBody" extra; it is the body that is loaded, mutated with the
     * payment and sent.
     */
    var tagRequestBody: TagCheckoutBody? = null
    var isPlannerRoute: Boolean = false
    /**
     * Becomes -1 when the intent has no such extra; it is sent with the payment only while
     * automaticRechargeEnabled is true.
     */
    private var billingConfigurationId: Long? = null
    private var automaticRechargeEnabled: Boolean = false
    /**
     * When null, the footer gets no terms click handler.
     */
    private var termsUrl: String? = null

    /** The vehicle the purchase is tracked for (the session's selected vehicle). */
    val vehicle get() = selectedVehicle

    /** Set when a request failed, before its error is shown: the payment is chosen again. */
    var triggerChooseOrder = false

    /** The purchase's bodies as the payment request reads them: the request (origin, recharge) and the order. */
    val checkoutBody: TagCheckoutBody? get() = tagRequestBody
    val orderBody: TagCheckoutBody? get() = tagCheckoutBody

    /** The footer's pay button: the payment confirmation for the checkout's total (TagCheckoutAction). */
    fun startPayment() {
        TagCheckoutAction(3, this).invoke()
    }

    fun onHelpOpened() = animateForwardTransition()

    /** The terms of use, in the web view. */
    fun openUrl(url: String) = openWebView(getString(R.string.zul_toll_subscribe), url, screenName, null, false)

    /**
     * The order's answers after the payment: a card authentication goes through the base's
     * fingerprint/challenge, a refusal shows the checkout again, anything else ends the flow with
     * the order (RESULT_OK, "tagOrderId").
     */
    suspend fun dispatchEvents() {
        viewModel.events.collect {
            // Events carry nothing used here: the current uiState is read instead, and an event
            // arriving while tagOrderFinish is null is ignored.
            val finish = viewModel.uiState.value.tagOrderFinish ?: return@collect
            when (finish.status) {
                "AUTH_FINGERPRINT" -> startFingerprintAuthentication(finish.id, finish.category)
                "AUTH_CHALLENGE" -> startChallengeAuthentication(finish.id, finish.category)
                "PAYMENT_REJECTED" -> {
                    // The flag is set before the state moves back to PaymentProcessingState, which
                    // makes scaffoldContent render the summary and footer again.
                    triggerChooseOrder = true
                    viewModel.setAuthStatus(PaymentProcessingState)
                }
                else -> {
                    // Any status other than the three above ends the screen with the order id as
                    // the result.
                    setResult(RESULT_OK, Intent().putExtra("tagOrderId", finish.id))
                    finish()
                }
            }
        }
    }

    private fun LazyListScope.titleItem(title: String) {
        item {
            Text(
                text = title,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp, vertical = 30.dp),
                color = AppTheme.colors.textPrimary,
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
                lineHeight = 26.sp
            )
        }
    }

    /**
     * The spacer keeps the last row from hiding behind the footer that overlays the list in the
     * same Box. Its height is the footer's measured height plus the navigation bar inset, so a 240
     * px footer at density 3 (80 dp) with a 48 dp bar gives 128 dp.
     */
    private fun LazyListScope.bottomSpacerItem(
        bottomBarHeight: MutableState<IntSize>
    ) {
        item {
            // The footer size is measured in pixels, so it is converted to dp with the current
            // density.
            val height = LocalDensity.current.run { bottomBarHeight.value.height.toDp() }
            val navigationBarsHeight = WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding()
            Spacer(
                Modifier
                    .fillMaxWidth()
                    .size(width = 50.dp, height = navigationBarsHeight + height)
            )
        }
    }

    @Composable
    fun scaffoldContent(
        state: State<AddressUiState>,
        activity: TagCheckoutActivity,
        termsText: String?,
        bottomBarHeight: MutableState<IntSize>,
        paddingValues: PaddingValues
    ) {
        // Kept across recompositions and starts unaccepted, so a screen with terms needs a tap
        // before the pay button is enabled.
        val termsAccept = remember { mutableStateOf(false) }

        // Content appears only while processing a payment with a loaded taxCheckout; in any other
        // state only the loading view below is composed.
        if (state.value.screenState is PaymentProcessingState) {
            state.value.taxCheckout?.let { tax ->
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(paddingValues)
                        .clipToBounds()
                ) {
                    LazyColumn(Modifier) {
                        tax.message?.title?.let { titleItem(it) }
                        // A null item list renders no rows.
                        items(tax.items.orEmpty()) { InfoItem(it) }
                        bottomSpacerItem(bottomBarHeight)
                    }

                    FooterPayment(
                        Modifier
                            .align(Alignment.BottomCenter)
                            .onSizeChanged { bottomBarHeight.value = it },
                        FooterPaymentStyle.DEFAULT,
                        { activity.startPayment() },
                        tax.total,
                        null,
                        true,
                        termsText == null || termsAccept.value,
                        paymentTextFooter = tax.footerPaymentText,
                        termsHtml = termsText,
                        onTermsClick = activity.termsUrl?.let { url -> { activity.openUrl(url) } },
                        termsAcceptState = termsAccept
                    )
                }
            }
        }
        // Written on every composition, so the shared loading flag follows the screen state.
        activity.loadingState.value = state.value.screenState is LoadingState
        LoadingViewCompose(activity.loadingState)
    }

    @Composable
    fun toolbarContent(isTagRequestOrigin: Boolean, activity: TagCheckoutActivity) {
        // The title depends on the purchase's origin. Back finishes without setting a result.
        ToolBar(
            title = stringResource(
                if (isTagRequestOrigin)
                    R.string.zul_toll_subscribe
                else
                    R.string.zul_toll_add_credit
            ),
            actionText = "HELP",
            onBackClick = activity::finish,
            onActionClick = { activity.openHelp() }
        )
    }

    /**
     * Every API error marks the payment to be chosen again before the error dialog is shown.
     */
    override fun handleEvent(event: ApiResult) {
        triggerChooseOrder = true
        DialogUtils.showResponseError(this, event, 1, screenName)
    }

    override fun submitPayment(
        order: OrderPaymentRequest?,
        fingerprintBody: PaymentFingerprintBody?
    ) {
        // A null order is ignored entirely.
        order?.let {
            super.submitPayment(order, fingerprintBody)
            // Set right after the base call, so the loading view covers validation and the
            // request.
            viewModel.setAuthStatus(LoadingState)
            val request = it
            val paymentMethod = request.paymentMethod

            if (validatePayment(paymentMethod, it, fingerprintBody)) {
                // The request's own payment type wins over the method's type.
                val paymentType = request.paymentMethodType ?: paymentMethod.type
                val redeemCode = request.redeemCode

                val paymentBody = TollTagCreditBody().apply {
                    // With automatic recharge off, the id is dropped even if one was passed, for
                    // example 42 becomes null.
                    billingConfigurationId = if (this@TagCheckoutActivity.automaticRechargeEnabled) this@TagCheckoutActivity.billingConfigurationId else null
                    paymentMethodId = request.methodId
                    this.paymentType = paymentType
                    tfa = request.tfa
                    token = request.token
                    tokenType = request.tokenType
                    walletCardProcessor = request.walletCardProcessor
                    walletCardType = request.walletCardType
                    walletAuthorizationAmount = request.walletAuthorizationAmount
                    document = request.document
                    agency = request.agency
                    account = request.account
                    issuer = request.issuer
                    fingerprint = fingerprintBody
                    this.redeemCode = redeemCode
                }

                // When tagRequestBody is null, every assignment is skipped and null is handed to
                // paymentRequest.
                tagRequestBody?.payment = paymentBody
                tagRequestBody?.tagRequest = null
                // Only a TAG_REQUEST purchase carries the tag order over from the checkout body.
                if (tagRequestBody?.origin == "TAG_REQUEST") {
                    tagRequestBody?.tagOrder = tagCheckoutBody?.tagOrder
                }

                viewModel.paymentRequest(tagRequestBody)
            }
        }
    }

    override fun onOrderCreated(order: Order?) {
        // Category and id both become null when the order is null.
        viewModel.tagOrderRequest(order?.category, order?.id)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        screenName = AnalyticsTracker.screenName(null, R.string.screen_toll_tag_checkout, this)
        // From API 33 the typed overload is used; older versions use the untyped call, which
        // infers the type from the assignment.
        tagRequestBody = if (Build.VERSION.SDK_INT >= 33) {
            intent.getParcelableExtra("tagRequestBody", TagCheckoutBody::class.java)
        } else {
            intent.getParcelableExtra("tagRequestBody")
        }
        tagCheckoutBody = if (Build.VERSION.SDK_INT >= 33) {
            intent.getParcelableExtra("tagCheckoutBody", TagCheckoutBody::class.java)
        } else {
            intent.getParcelableExtra("tagCheckoutBody")
        }
        isPlannerRoute = intent.getBooleanExtra("isPlannerRoute", false)
        automaticRechargeEnabled = intent.getBooleanExtra("automaticRechargeEnabled", false)
        billingConfigurationId = intent.getLongExtra("billingConfigurationId", -1L)
        intent.getStringExtra("REPLACE_REASON")
        termsUrl = intent.getStringExtra("termsUrl")

        // Put the billing configuration id into the address form and revalidate the form
        val uiState = viewModel.mutableUiState
        val property = AddressData::billingConfigurationId
        val addressData = uiState.value.form
        val configurationId = if (property == AddressData::billingConfigurationId) {
            billingConfigurationId
        } else {
            uiState.value.form.billingConfigurationId
        }
        val updatedAddress = addressData.copy(billingConfigurationId = configurationId as Long)
        // The state is replaced in one update, and isValid is recomputed for the current screen
        // against the updated address.
        uiState.update { current ->
            val state = current.copy(form = updatedAddress)
            state.copy(isValid = viewModel.isScreenValid(state.screen, updatedAddress))
        }
        // Runs after the form update, so the load sees the billing configuration.
        viewModel.loadTagCheckout(tagRequestBody)

        // The request body's origin takes precedence; the checkout body's origin is the fallback.
        val toolbar = tagRequestBody?.origin ?: tagCheckoutBody?.origin
        val isTagRequestOrigin = toolbar == BillingOrigin.TAG_REQUEST.value
        // A null text hides the terms and leaves the pay button independent of acceptance.
        val termsText = if (isTagRequestOrigin) "Concordo com os <u>termos de uso</u>" else null

        setContent {
            // The content recomposes on every uiState emission.
            val state = viewModel.uiState.collectAsState()
            val bottomBarHeight = remember { mutableStateOf(IntSize.Zero) }
            Scaffold(
                topBar = { toolbarContent(isTagRequestOrigin, this) },
                backgroundColor = Color.Transparent
            ) { paddingValues ->
                scaffoldContent(state, this, termsText, bottomBarHeight, paddingValues)
            }
        }

        // Collection runs in lifecycleScope and is cancelled when the activity is destroyed.
        lifecycleScope.launch { dispatchEvents() }
        // Registered with this activity as owner, so the callback is removed with its lifecycle.
        onBackPressedDispatcher.addCallback(this, TagBackPressCallback(0, this))
    }

    override fun onResume() {
        super.onResume()
        // The screen is tracked again on every resume, including returns from other screens.
        AnalyticsTracker.getInstance(this).trackScreen(this, screenName)
    }

    companion object {
        /** The list's closing spacer (StateScopeLambda's default kind), as the other screens' stateItem. */
        @JvmStatic
        fun stateItem(state: androidx.compose.runtime.MutableState<*>, scope: androidx.compose.foundation.lazy.LazyItemScope, composer: androidx.compose.runtime.Composer, changed: Int): Any =
            app.compose.CodeInputScreen.stateItem(state, scope, composer, changed)
    }
}
