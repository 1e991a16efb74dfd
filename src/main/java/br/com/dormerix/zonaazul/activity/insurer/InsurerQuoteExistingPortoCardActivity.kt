/*
 * Loads the question forms for paying with a saved card and sends the answers back, talking to the
 * backend only through EventBus posts and replies. onCreate picks the vehicle and posts a
 * TagRequest2; a matching ListEventC installs the quotes and reveals the form, while
 * UpdateFailedEvent shows an error. submitForm posts the answers as an InsurerFormHolder, and a
 * matching PaymentMethodLoaded returns RESULT_OK while AppealFailure shows an error. Replies are
 * matched with == against the stored request objects. The composables below read the activity's
 * state to draw the toolbar, progress and form.
 */
package br.com.dormerix.zonaazul.activity.insurer

import android.app.Activity
import android.os.Bundle
import android.util.Log

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import app.api.callback.AppealFailure
import app.api.callback.InsurerFormHolder
import app.api.callback.ListEventC
import app.api.callback.PaymentMethodLoaded
import app.api.callback.TagRequest2
import app.api.callback.UpdateFailedEvent
import androidx.compose.runtime.mutableStateOf
import br.com.dormerix.zonaazul.model.form.FormQuote
import br.com.dormerix.zonaazul.model.form.InsurerFormAnswersBody
import br.com.dormerix.zonaazul.utils.DialogUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import androidx.activity.compose.setContent
import app.coroutine.FormNavHostController
import formui.ProgressBarForm
import app.compose2.InsuranceQuoteFormActivity
import theme.AppTheme
import theme.ProgressBarColor
import components.LoadingViewCompose
import components.ProgressBar
import app.ui.ToolBar
import app.session2.SessionManager2

class InsurerQuoteExistingPortoCardActivity : InsuranceQuoteFormActivity() {

    /**
     * Kept so replies can be matched to this screen's quote request; replies carrying any other
     * request are ignored.
     */
    var quoteRequest: TagRequest2? = null
    /**
     * Replaced on each submit, so only replies to the latest submission are handled.
     */
    var formRequest: InsurerFormHolder? = null
    /**
     * Per-field flags handed to the form host as fieldFlags.
     */
    val formAnswers = mutableStateMapOf<String, Boolean>()

    /** The form shows once the saved cards' quotes arrived (ListEventC). */
    val isFormReady = mutableStateOf(false)

    /** The pre-checkout the card is for (PRE_CHECKOUT_ID_EXTRA; null when the extra is missing). */
    val preCheckoutId: Int?
        get() = intent?.getIntExtra("PRE_CHECKOUT_ID_EXTRA", -1)?.takeIf { it > 0 }

    /** The loading overlay while the quotes load or the answers are sent. */
    fun startLoading() = showLoading()

    /**
     * Called only from the failure handlers; on success the activity finishes instead.
     */
    fun stopLoading() = hideLoading()

    /**
     * Builds the answers from the whole form plus the nested form of the first selected field,
     * then posts them; replies arrive in the PaymentMethodLoaded or AppealFailure handlers.
     */
    override fun submitForm() {
        startLoading()

        // answers of the nested form of the first selected field are merged in
        val lastAnswer = formState.value.fields.firstOrNull { it.isSelected() }
        val answersSnapshot =
            formState.value.toData()
        // Nested answers are added last, so on a shared key the nested value wins: top-level "x"=a
        // and nested "x"=b sends b.
        lastAnswer?.childForm()?.toData()?.let { answersSnapshot.putAll(it) }

        // user input
        val formAnswers = InsurerFormAnswersBody(
            registrationPlate = selectedVehicle?.registrationPlate,
            preCheckoutId = preCheckoutId as Int?,
            answers = answersSnapshot
        )

        Log.i("FORM>>", "postForm: CREATE answers: ${formAnswers.answers?.size}")
        // Stored before posting so a reply delivered during the post already matches.
        formRequest = InsurerFormHolder(formAnswers)
        EventBus.getDefault().post(formRequest)
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)

        setContent { buildScreen(this) }

        startLoading()
        // The quote's vehicle: the session's when none was handed over.
        if (selectedVehicle == null) selectedVehicle = vehicle.value ?: SessionManager2.getSelectedVehicle(this)
        // Built after the vehicle is settled, so the plate is that of whichever fallback won.
        quoteRequest = TagRequest2(
            selectedVehicle?.registrationPlate,
            preCheckoutId as Int?
        )
        EventBus.getDefault().post(quoteRequest)
    }

    @Subscribe
    fun onEvent(event: ListEventC) {
        if (event.target == quoteRequest) {
            setQuotes(event.items as List<FormQuote>?)
            // A null list leaves the form hidden.
            isFormReady.value = event.items != null
        }
    }

    @Subscribe
    fun onEvent(event: UpdateFailedEvent) {
        if (event.request == quoteRequest) {
            stopLoading()
            // Only failures of this screen's quote request show the dialog.
            DialogUtils.showResponseError(this, event, 1, screenName)
        }
    }

    @Subscribe
    fun onEvent(event: PaymentMethodLoaded) {
        if (event.target == formRequest) {
            // Returns the launching intent itself, now carrying the payment method and the
            // pre-checkout id, which is null when the extra was missing or not positive.
            intent.putExtra("paymentMethod", event.paymentMethod)
            intent.putExtra("PRE_CHECKOUT_ID_EXTRA", preCheckoutId as Int?)
            setResult(Activity.RESULT_OK, intent)
            finish()
            animateExit()
        }
    }

    @Subscribe
    fun onEvent(event: AppealFailure) {
        if (event.request == formRequest) {
            stopLoading()
            DialogUtils.showResponseError(this, event, 1, screenName)
        }
    }
}

@Composable
private fun buildScreen(activity: InsurerQuoteExistingPortoCardActivity) {
    val backgroundColor = AppTheme.colors.background

    Scaffold(
        topBar = {
            buildTopContent(activity)
        },
        backgroundColor = backgroundColor,
        content = { paddingValues ->
            buildFormContent(activity, paddingValues)
        }
    )
}

@Composable
private fun buildTopContent(activity: InsurerQuoteExistingPortoCardActivity) {
    // Null when there are no quotes or the current quote has no progress of its own.
    val progress =
        activity.quotes?.get(activity.currentQuoteIndex.intValue)?.progress
    val showLoading = activity.isFormReady.value
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        ToolBar(
            title = "Cart\u00e3o Porto Bank",
            onBackClick = { activity.onBackPressedDispatcher.onBackPressed() },
            onActionClick = { activity.finish() }
        )
        // The quote's own progress wins; otherwise, once the form is ready, a step bar from the
        // current to the last index is shown. Example: no progress, index 1 of last 2 gives
        // ProgressBar(1, 2).
        if (progress != null) {
            ProgressBarForm(modifier = Modifier.fillMaxWidth(), progress = progress)
        } else if (showLoading) {
            ProgressBar(
                activity.currentQuoteIndex.intValue,
                activity.lastQuoteIndex.intValue,
                ProgressBarColor
            )
        }
    }
}

@Composable
private fun buildFormContent(
    activity: InsurerQuoteExistingPortoCardActivity,
    paddingValues: PaddingValues
) {
    // The form host is composed only once the quotes have arrived; the loading view below is
    // composed in every case.
    if (activity.isFormReady.value) {
        FormNavHostController(
            modifier = Modifier.padding(paddingValues),
            quotes = activity.quotes,
            state = activity.formState.value,
            onFieldChange = { field, value -> activity.openCombo(field, value) },
            onContinue = { navController, _ -> activity.validateAndNavigate(navController, false) },
            onFieldValuesChange = { formId, id, type -> activity.openPropertyCombo(formId, id, type) },
            fieldFlags = activity.formAnswers,
            onValueChange = { value, type -> if (type == "CHASSI") activity.onChassiInput(value) else activity.onZipCodeInput(value) },
            vehicle = activity.vehicle
        )
    }
    LoadingViewCompose(activity.loadingState)
}
