/*
 * Collects card payment details for an insurance pre-checkout through a multi-screen form and
 * returns the created payment method to the caller as the activity result. onCreate posts a quote
 * request on the EventBus, and its matching reply fills the quotes and reveals the form.
 * submitForm encrypts the card data with the user's RSA public key and posts it for tokenizing.
 * The token is then stored in the credit-card field, and the flow either moves to the next quote
 * screen or posts all answers. The three request objects are kept in fields so that replies can be
 * matched to them by equality, and the composables below render the toolbar, the form host and the
 * loading overlay from the activity's state.
 */
package br.com.dormerix.zonaazul.activity.insurer

import android.os.Bundle
import android.util.Log
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.imePadding
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.api.callback.CoverageListLoaded
import app.api.callback.CreatePaymentMethodFailed
import app.api.callback.InsurerFormAnswersEvent
import app.api.callback.PaymentMethodCreated
import app.api.callback.BaseCountEvent
import app.api.callback.CoverageListFailed
import app.api.callback.CardTokenizedEvent
import app.api.callback.CardTokenizeFailedEvent
import app.api.callback.TokenText
import app.api.callback.BaseRequestFailure
import app.api.callback.PreCheckoutQuotesEvent
import components.LoadingViewCompose
import components.ProgressBar
import app.ui.ToolBar
import app.session2.SessionManager2
import app.coroutine.FormNavHostController
import formui.ProgressBarForm
import app.compose2.InsuranceQuoteFormActivity
import theme.AppTheme
import theme.ProgressBarColor
import br.com.dormerix.zonaazul.model.form.CardToken
import br.com.dormerix.zonaazul.model.form.CardTokenized
import br.com.dormerix.zonaazul.model.form.InsurerFormAnswersBody
import br.com.dormerix.zonaazul.utils.AppUtils
import br.com.dormerix.zonaazul.utils.DialogUtils
import br.com.dormerix.zonaazul.model.form.FormQuote
import app.model.fields.FormState
import androidx.compose.runtime.mutableStateOf
import androidx.activity.compose.setContent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import br.com.jalravo.R

class InsurerQuoteCreditCardActivity :
    InsuranceQuoteFormActivity() {

    var quoteRequest: PreCheckoutQuotesEvent? = null
    var tokenRequest: TokenText? = null
    var formRequest: InsurerFormAnswersEvent? = null
    /**
     * Id of the credit-card field whose card was sent for tokenizing; the CardTokenizedEvent
     * handler uses it to find which field receives the token.
     */
    var creditCardFieldId: String? = null
    var cardTokenized: CardTokenized? = null
    var checkoutType: String? = null
    /**
     * Handed to the form host as fieldFlags; clearState empties it.
     */
    val formValues = mutableStateMapOf<String, Boolean>()

    /** The pre-checkout the card is for (PRE_CHECKOUT_ID_EXTRA; null when the extra is missing). */
    val id: Int?
        get() = intent?.getIntExtra("PRE_CHECKOUT_ID_EXTRA", -1)?.takeIf { it > 0 }

    /** The form shows once the quotes arrived (CoverageListLoaded). */
    val showForm = mutableStateOf(false)

    /** After the card was created the answers given are dropped. */
    fun clearState() {
        formState.value = FormState()
        formValues.clear()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Only these two extra values map to a type; any other value, or a missing extra, leaves
        // checkoutType null, and it is sent that way with both the quote request and the answers.
        checkoutType = when (intent?.getStringExtra("PRE_CHECKOUT_TYPE_EXTRA")) {
            "CREDIT_CARD" -> "credit-card"
            "BRADESCO_CARD" -> "bradesco-card"
            else -> null
        }

        setContent { showScaffold(this) }
        showLoading()
        // The quote's vehicle: the session's when none was handed over.
        if (vehicle.value == null) vehicle.value = SessionManager2.getSelectedVehicle(this)
        // The request object is kept so that replies can be matched to it by equality; the loading
        // view shown above is hidden only by a CoverageListLoaded or CoverageListFailed for this request.
        quoteRequest = PreCheckoutQuotesEvent(
            checkoutType,
            vehicle.value?.registrationPlate,
            id as Int?
        ).also { EventBus.getDefault().post(it) }
    }

    override fun submitForm() {
        // The card step is chosen by the current quote having a CREDIT_CARD field; when it has
        // none, the answers go straight to postInsurerForm.
        val field = quotes?.get(currentQuoteIndex.intValue)?.fields
            ?.firstOrNull { it.type == "CREDIT_CARD" }

        if (field != null) {
            showLoading()
            val formState = formState.value.fields.firstOrNull {
                it.type == "CREDIT_CARD"
            }?.childForm()

            formState?.toData()?.mapValues { it.value?.toString() }?.let { values ->
                // "valid" holds the expiry as MMYY
                val mm = values["valid"]?.substring(0, 2)?.removePrefix("0")
                val yy = "20" + values["valid"]?.substring(2)

                val cardToken = CardToken(
                    values["cardholderName"],
                    values["cardNumber"],
                    mm,
                    yy
                )

                val publicKey = SessionManager2.getCurrentUser()?.publicKey
                var recieve: String? = null
                // If encryption throws, the loading view is hidden and nothing is posted, so the
                // user stays on the same screen.
                try {
                    recieve = AppUtils.rsaEncrypt(cardToken.toString(), publicKey)
                } catch (e: Exception) {
                    e.printStackTrace()
                    hideLoading()
                    return
                }

                // Stored before posting so that the field id is already set when the
                // CardTokenizedEvent reply arrives.
                creditCardFieldId = field.id

                Log.i(
                    "FORM>>",
                    """postForm: TOKENIZER -> 
                    |firstOrNull?.id:${field.id}
                    |creditCardId: $creditCardFieldId 
                    | values: ${values.keys}""".trimMargin()
                )

                tokenRequest = TokenText(recieve).also { EventBus.getDefault().post(it) }
            }
        } else {

            postInsurerForm()

        }
    }

    fun postInsurerForm() {
        // Uses the first field whose child form has no field with an error, which includes a child
        // form with no fields at all. Its child data is then merged over the top-level data, so
        // equal keys take the child's values.
        val formField = formState.value.fields.firstOrNull { it.childForm()?.fields?.none { f -> f.hasError() } == true }
        val values = formState.value.toData()
        formField?.childForm()?.toData()?.let(values::putAll)


        InsurerFormAnswersBody(
            registrationPlate = vehicle.value?.registrationPlate,
            answers = values,
            preCheckoutId = id as Int?
        )
            .also { Log.i("FORM>>", "postForm: CREATE answers: ${it.answers?.size}") }
            .let { InsurerFormAnswersEvent(it, checkoutType) }
            .also { formRequest = it }
            .also { EventBus.getDefault().post(it) }
    }

    @Subscribe
    fun onEvent(event: CoverageListLoaded) {
        // Replies to other requests are ignored. The form is shown only when the reply carries a
        // list, so a null list leaves only the toolbar on screen.
        if (event.target == quoteRequest) {
            hideLoading()
            setQuotes(event.items as List<FormQuote>?)
            showForm.value = event.items != null
        }
    }

    @Subscribe
    fun onEvent(event: CoverageListFailed) {
        if (event.request == quoteRequest) {
            hideLoading()
            DialogUtils.showResponseError(this, event, 1, screenName)
        }
    }


    @Subscribe
    fun onEvent(event: CardTokenizedEvent) {
        if (event.target == tokenRequest) {
            hideLoading()

            val cardTokenized = event.card.also { cardTokenized = it }
            // Sets the token only when a field with the stored id exists in the current form state
            // and the reply carries a card.
            val firstOrNull = formState.value.fields.filter { it.id == creditCardFieldId }
            if (firstOrNull.isNotEmpty() && cardTokenized != null) {
                firstOrNull.first().setComplexValue(cardTokenized)
            }
            // With 3 quotes, index 0 or 1 gives hasNext and index 2 posts the answers. With quotes
            // null the range is 0 until 0, which is empty, so the answers are posted.
            val hasNext = currentQuoteIndex.intValue in 0 until (quotes?.size ?: 1) - 1

            Log.i("FORM>>", "onEvent: $firstOrNull - hasNext: $hasNext")

            when {
                hasNext -> showNextScreen()
                else -> postInsurerForm()
            }
        }
    }

    @Subscribe
    fun onEvent(event: CardTokenizeFailedEvent) {
        if (event.request == tokenRequest) {
            hideLoading()
            DialogUtils.showResponseError(this, event, 1, screenName)
        }
    }

    @Subscribe
    fun onEvent(event: PaymentMethodCreated) {
        if (event.target == formRequest) {
            hideLoading()
            // The extras are written into the activity's own launching intent, which is then
            // returned with RESULT_OK.
            intent.putExtra("paymentType", "INSURANCE_CREDIT_CARD")
            intent.putExtra("paymentMethod", event.paymentMethod)
            intent.putExtra("PRE_CHECKOUT_ID_EXTRA", id as Int?)
            setResult(RESULT_OK, intent)
            finish()
            // Runs after finish(), which only schedules the close, so the form answers are still
            // reset on this instance.
            clearState()
        }
    }

    @Subscribe
    fun onEvent(event: CreatePaymentMethodFailed) {
        if (event.request == formRequest) {
            hideLoading()
            DialogUtils.showResponseError(this, event, 1, screenName)
        }
    }

    @Subscribe
    fun onEvent(event: BaseCountEvent) {
        // A count event with no target is not tied to any request kept here, so it only hides the
        // loading view.
        if (event.target == null) {
            hideLoading()
        }
    }

    @Subscribe
    fun onEvent(event: BaseRequestFailure) {
        // A failure with no request is likewise unmatched, so it hides the loading view and shows
        // its error.
        if (event.request == null) {
            hideLoading()
            DialogUtils.showResponseError(this, event, 1, screenName)
        }
    }
}

@Composable
private fun showTopBar(activity: InsurerQuoteCreditCardActivity) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        ToolBar(
            stringResource(R.string.payment_add_credit_navigation_title),
            onBackClick = { activity.onBackPressed() },
            actionText = "HELP",
            onActionClick = { activity.openHelp() }
        )
        // The progress bar appears only when there is more than one quote screen. It uses the
        // quote's own progress when that is set, and otherwise a step bar of current index over
        // last index once the form is visible.
        if (activity.lastQuoteIndex.intValue > 0) {
            val formProgress = activity.quotes?.get(activity.currentQuoteIndex.intValue)?.progress
            if (formProgress != null) {
                ProgressBarForm(
                    Modifier.fillMaxWidth(),
                    formProgress
                )
            } else if (activity.showForm.value) {
                ProgressBar(
                    activity.currentQuoteIndex.intValue,
                    activity.lastQuoteIndex.intValue,
                    ProgressBarColor
                )
            }
        }
    }
}

@Composable
private fun showScaffold(activity: InsurerQuoteCreditCardActivity) {
    Scaffold(
        modifier = Modifier.imePadding(),
        topBar = { showTopBar(activity) },
        backgroundColor = AppTheme.colors.background
    ) { paddingValues ->
        showFormBody(activity, paddingValues)
    }
}

@Composable
private fun showFormBody(activity: InsurerQuoteCreditCardActivity, paddingValues: PaddingValues) {
    if (activity.showForm.value) {
        // onValueChange sends a CHASSI value to onChassiInput and every other type to
        // onZipCodeInput.
        FormNavHostController(
            modifier = Modifier.padding(paddingValues),
            quotes = activity.quotes,
            state = activity.formState.value,
            onFieldChange = { field, value -> activity.openCombo(field, value) },
            onContinue = { navController, _ -> activity.validateAndNavigate(navController, true) },
            onFieldValuesChange = { formId, id, type -> activity.openPropertyCombo(formId, id, type) },
            fieldFlags = activity.formValues,
            onValueChange = { value, type -> if (type == "CHASSI") activity.onChassiInput(value) else activity.onZipCodeInput(value) },
            vehicle = activity.vehicle
        )
    }

    // Composed after the form so that the loading overlay, driven by showLoading and hideLoading,
    // is drawn over it.
    LoadingViewCompose(activity.loadingState as MutableState<Boolean>)
}
