/*
 * Runs the direct-debit checkout as two EventBus round trips on top of the shared quote-form base.
 * First, onCreate shows the loading overlay and posts a CodeCountPair for the vehicle's plate and
 * pre-checkout; the InsurerListLoaded reply fills the form steps and turns on showForm. Then
 * submitForm posts the answers plus the picked bank as an InsurerFormAnswersQuery; the
 * DirectDebitCheckoutLoaded reply is written into this screen's own intent and returned. Each
 * reply is matched by equality to the request object last stored, so replies to other requests are
 * ignored. The bank search is a side trip through bankLauncher, and it happens before submit.
 */
package br.com.dormerix.zonaazul.activity.insurer

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.api.callback.CodeCountPair
import app.api.callback.DirectDebitCheckoutFailed
import app.api.callback.DirectDebitCheckoutLoaded
import app.api.callback.InsurerFormAnswersQuery
import app.api.callback.InsurerListFailed
import app.api.callback.InsurerListLoaded
import app.compose2.InsuranceQuoteFormActivity
import app.coroutine.FormNavHostController
import app.dispatch.TaggedDispatcher
import app.ui.ToolBar
import app.session2.SessionManager2
import br.com.dormerix.zonaazul.model.PreferredBank
import br.com.dormerix.zonaazul.model.form.FormQuote
import br.com.dormerix.zonaazul.model.form.InsurerFormAnswersBody
import br.com.dormerix.zonaazul.utils.DialogUtils
import components.LoadingViewCompose
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import theme.AppTheme

/**
 * The direct-debit step of the insurance checkout (CallbackRouter's DIRECT_DEBIT option, request
 * code 203): the pre-checkout's direct-debit form (GET insurance/checkout/pre-checkout/direct-debit)
 * and the preferred bank picked in the bank search; the answers create the direct debit
 * (POST insurance/checkout/pre-checkout/direct-debit), which goes back to the quote as
 * "directDebitCheckout" with REQUEST_CODE 203 (TaggedDispatcher kind 21 opens its payment dialog).
 */
class InsurerQuoteDirectDebitActivity : InsuranceQuoteFormActivity() {

    /**
     * The quote request last posted; the list reply and failure are acted on only when their
     * request equals it.
     */
    var quoteRequest: CodeCountPair? = null
    /**
     * The submit request last posted; every submitForm replaces it, so only the latest submit's
     * reply finishes the screen or shows an error.
     */
    var checkoutRequest: InsurerFormAnswersQuery? = null
    /**
     * The bank picked in the search; while null, the row shows the prompt and no preferredBank
     * answer is sent.
     */
    val selectedBank = mutableStateOf<PreferredBank?>(null)
    /**
     * Per-field flags handed to the form as fieldFlags; it is an observable map, so a change
     * recomposes the form.
     */
    val checkboxValues = mutableStateMapOf<String, Boolean>()

    /** The form shows once its steps arrived (InsurerListLoaded). */
    val showForm = mutableStateOf(false)

    /** The pre-checkout the direct debit is for (PRE_CHECKOUT_ID_EXTRA; null when the extra is missing). */
    val preCheckoutId: Int?
        get() = intent?.getIntExtra("PRE_CHECKOUT_ID_EXTRA", -1)?.takeIf { it > 0 }

    /** The bank search's result (SEARCH_EXTRA) is the selected bank (TaggedDispatcher's last kind). */
    val bankLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        TaggedDispatcher(this, 23).onActivityResult(it)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent { renderContent(this) }
        // The overlay stays until the quote list's reply or failure arrives; both hide it.
        showLoading()
        // The quote's vehicle: the session's when none was handed over.
        if (vehicle.value == null) vehicle.value = SessionManager2.getSelectedVehicle(this)
        // Example: with plate ABC1D23 and PRE_CHECKOUT_ID_EXTRA 57 the request carries both; with
        // the extra absent or not positive, it carries a null pre-checkout id.
        quoteRequest = CodeCountPair(vehicle.value?.registrationPlate, preCheckoutId).also { EventBus.getDefault().post(it) }
    }

    /** The preferred bank: the bank search of the pre-checkout. */
    fun openBankSearch() {
        val intent = Intent(this, InsurerQuoteSearchBankActivity::class.java)
        intent.putExtra("PRE_CHECKOUT_ID_EXTRA", preCheckoutId)
        // The current bank's name goes to the search as its title; it is null until a bank has
        // been picked.
        intent.putExtra("title", selectedBank.value?.name)
        bankLauncher.launch(intent)
        prepareForResult()
    }

    /**
     * The answers are the form's data map; a picked bank is added under preferredBank, replacing
     * any answer with that key. Without a bank, the map is sent as the form gives it.
     */
    override fun submitForm() {
        showLoading()
        val answers = formState.value.toData()
        selectedBank.value?.name?.let { answers["preferredBank"] = it }
        val body = InsurerFormAnswersBody(
            registrationPlate = vehicle.value?.registrationPlate,
            answers = answers,
            preCheckoutId = preCheckoutId
        )
        // Each submit replaces the stored request, so a reply to an earlier submit no longer
        // matches.
        checkoutRequest = InsurerFormAnswersQuery(body).also { EventBus.getDefault().post(it) }
    }

    @Subscribe
    fun onEvent(event: InsurerListLoaded) {
        // Unrelated list replies fail this equality check and leave the overlay in place.
        if (event.target == quoteRequest) {
            hideLoading()
            setQuotes(event.items as List<FormQuote>?)
            // A reply with null items keeps showForm false, so only the toolbar shows, over an
            // empty body.
            showForm.value = event.items != null
        }
    }

    @Subscribe
    fun onEvent(event: InsurerListFailed) {
        // A failed quote load hides the overlay and shows the error dialog; the form stays hidden.
        if (event.request == quoteRequest) {
            hideLoading()
            DialogUtils.showResponseError(this, event, 1, screenName)
        }
    }

    @Subscribe
    fun onEvent(event: DirectDebitCheckoutLoaded) {
        if (event.target == checkoutRequest) {
            hideLoading()
            // The result rides back on the intent that launched this screen, so every extra the
            // caller put there returns too, next to the checkout, the pre-checkout id and
            // REQUEST_CODE 203.
            intent.putExtra("directDebitCheckout", event.checkout)
            intent.putExtra("PRE_CHECKOUT_ID_EXTRA", preCheckoutId)
            intent.putExtra("REQUEST_CODE", 203)
            setResult(RESULT_OK, intent)
            finish()
            onFlowFinished()
        }
    }

    @Subscribe
    fun onEvent(event: DirectDebitCheckoutFailed) {
        // A failed submit hides the overlay and reports the error; formState is not touched, so
        // the answers stay for another try.
        if (event.request == checkoutRequest) {
            hideLoading()
            DialogUtils.showResponseError(this, event, 1, screenName)
        }
    }

    companion object {
        /** The screen: the toolbar over the bank and the form. */
        @JvmStatic
        @Composable
        fun renderContent(activity: InsurerQuoteDirectDebitActivity) {
            Scaffold(
                topBar = { renderSecondaryContent(activity) },
                backgroundColor = AppTheme.colors.background,
                content = { padding -> scaffoldContent(activity, padding) }
            )
        }

        /** The toolbar: back, and the help center. */
        @JvmStatic
        @Composable
        fun renderSecondaryContent(activity: InsurerQuoteDirectDebitActivity) {
            ToolBar(
                title = "D\u00e9bito autom\u00e1tico",
                onBackClick = { activity.onBackPressed() },
                actionText = "HELP",
                onActionClick = { activity.openHelp() }
            )
        }

        /** The preferred bank's row (tap: the bank search) over the form's steps, and the loading overlay. */
        @JvmStatic
        @Composable
        fun scaffoldContent(activity: InsurerQuoteDirectDebitActivity, padding: PaddingValues) {
            Box(Modifier.fillMaxSize().padding(padding)) {
                // Until the quote list has arrived, only the loading overlay is drawn in the body.
                if (activity.showForm.value) {
                    Column(Modifier.fillMaxSize()) {
                        // Tapping the bank row opens the search; the prompt text shows until a
                        // bank is picked.
                        Text(
                            activity.selectedBank.value?.name ?: "Qual banco?",
                            Modifier.fillMaxWidth().clickable { activity.openBankSearch() }.padding(20.dp),
                            fontSize = 16.sp
                        )
                        Divider()
                        // The form takes all the height left under the bank row and divider.
                        Box(Modifier.weight(1f)) {
                            // Values typed with type CHASSI go to the chassis handler; every other
                            // type goes to the zip-code handler.
                            FormNavHostController(
                                quotes = activity.quotes,
                                state = activity.formState.value,
                                onFieldChange = { field, value -> activity.openCombo(field, value) },
                                onContinue = { navController, _ -> activity.validateAndNavigate(navController, false) },
                                onFieldValuesChange = { formId, id, type -> activity.openPropertyCombo(formId, id, type) },
                                fieldFlags = activity.checkboxValues,
                                onValueChange = { value, type -> if (type == "CHASSI") activity.onChassiInput(value) else activity.onZipCodeInput(value) },
                                vehicle = activity.vehicle
                            )
                        }
                    }
                }
                // The overlay is drawn last in the Box, so it sits above the form.
                LoadingViewCompose(activity.loadingState)
            }
        }
    }
}
