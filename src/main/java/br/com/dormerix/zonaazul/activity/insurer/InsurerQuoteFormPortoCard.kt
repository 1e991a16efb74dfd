/*
 * Hosts a Compose quote form. onCreate reads the "formPorto" parcelable extra, hands its form to
 * the inherited setQuotes, and turns the form on only when that form is non-null. The toolbar
 * shows either the current quote's own progress or a step bar. The body hosts the field
 * navigation, whose callbacks go to inherited handlers. submitForm packs the vehicle plate and the
 * form answers into one holder, keeps it in answersRequest and posts it on the EventBus. The two
 * subscribed events act only when they carry that same holder: one returns the chosen payment
 * method as RESULT_OK and the other shows an error dialog.
 */
package br.com.dormerix.zonaazul.activity.insurer

import android.app.Activity
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import br.com.dormerix.zonaazul.model.form.FormPorto
import br.com.dormerix.zonaazul.model.form.FormProgress
import br.com.dormerix.zonaazul.model.form.InsurerFormAnswersBody
import br.com.dormerix.zonaazul.utils.DialogUtils
import components.LoadingViewCompose
import components.ProgressBar
import app.ui.ToolBar
import app.api.callback.SelectPaymentMethodFailed
import app.api.callback.InsurerFormAnswersHolder
import app.api.callback.PaymentMethodSelected
import app.coroutine.FormNavHostController
import formui.ProgressBarForm
import app.compose2.InsuranceQuoteFormActivity
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import theme.AppTheme
import theme.ProgressBarColor

/**
 * Quote form for the Porto Bank card.
 */
class InsurerQuoteFormPortoCard : InsuranceQuoteFormActivity() {

    var formPorto: FormPorto? = null
    /**
     * Set by submitForm. Both event handlers compare their event's holder against it with ==, so
     * replies for any other request are ignored.
     */
    var answersRequest: InsurerFormAnswersHolder? = null
    /**
     * This class only passes the map on to the form as fieldFlags.
     */
    val answerStates = mutableStateMapOf<String, Boolean>()

    /** The form shows once its steps are set (the "formPorto" extra's form). */
    val showProgress = mutableStateOf(false)

    /** The loading overlay while the answers are sent. */
    fun loadQuotes() = showLoading()

    /**
     * Scaffold with the toolbar and progress on top and the form navigation as content.
     */
    @Composable
    private fun renderScaffold() {
        val backgroundColor = AppTheme.colors.background
        Scaffold(
            topBar = { renderToolbar() },
            backgroundColor = backgroundColor,
            content = { paddingValues -> renderBody(paddingValues) }
        )
    }

    /**
     * Toolbar followed by the progress of the current quote, or the step progress bar.
     */
    @Composable
    private fun renderToolbar() {
        androidx.compose.foundation.layout.Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            ToolBar(
                title = "Cartão Porto Bank",
                onBackClick = { finish() },
                onActionClick = { finish() }
            )

            // A quote's own progress takes precedence. The generic bar, built from the current and
            // last quote indices, appears only when there is no such progress and the form is
            // shown.
            val progress: FormProgress? = quotes?.get(currentQuoteIndex.intValue)?.progress
            if (progress != null) {
                ProgressBarForm(
                    modifier = Modifier.fillMaxWidth(),
                    progress = progress
                )
            } else if (showProgress.value) {
                ProgressBar(currentQuoteIndex.intValue, lastQuoteIndex.intValue, ProgressBarColor)
            }
        }
    }

    /**
     * Form navigation, shown only once the quotes are loaded, with the loading overlay.
     */
    @Composable
    private fun renderBody(paddingValues: PaddingValues) {
        if (showProgress.value) {
            // onValueChange sends only the type "CHASSI" to onChassiInput. Every other type,
            // including unknown ones, goes to onZipCodeInput.
            FormNavHostController(
                modifier = Modifier.padding(paddingValues),
                quotes = quotes,
                state = formState.value,
                onFieldChange = { field, value -> openCombo(field, value) },
                onContinue = { navController, _ -> validateAndNavigate(navController, false) },
                onFieldValuesChange = { formId, id, type -> openPropertyCombo(formId, id, type) },
                fieldFlags = answerStates,
                onValueChange = { value, type -> if (type == "CHASSI") onChassiInput(value) else onZipCodeInput(value) },
                vehicle = vehicle,
            )
        }

        // Composed outside the showProgress check, so the overlay can appear even while the form
        // is hidden.
        LoadingViewCompose(
            loadingState = loadingState
        )
    }

    override fun submitForm() {
        // Loading is shown before the request is posted. In this class, only the matching failure
        // handler hides it again.
        loadQuotes()
        answersRequest = InsurerFormAnswersHolder(
            InsurerFormAnswersBody(
                registrationPlate = vehicle.value?.registrationPlate,
                answers = formState.value.toData(),
            )
        )
        EventBus.getDefault().post(answersRequest)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        formPorto = this.intent?.getParcelableExtra("formPorto")

        setContent {
            renderScaffold()
        }

        // Shows the overlay from the start, before the quotes are set.
        loadQuotes()

        setQuotes(formPorto?.form)
        // If the extra is missing or its form is null, showProgress stays false, so the form body
        // and the step bar stay hidden.
        showProgress.value = formPorto?.form != null
    }

    // Returns the chosen payment method to the caller.
    @Subscribe
    fun onEvent(event: PaymentMethodSelected) {
        if (event.target == answersRequest) {
            // The result travels on this activity's own launching intent under the extra
            // "paymentMethod".
            intent.putExtra("paymentMethod", event.paymentMethod)
            setResult(Activity.RESULT_OK, intent)
            finish()
            // finish() only schedules the close, so releaseResources still runs right after it in
            // this call.
            releaseResources()
        }
    }

    // Hides the loading and shows the error.
    @Subscribe
    fun onEvent(event: SelectPaymentMethodFailed) {
        if (event.request == answersRequest) {
            hideLoading()
            // The failure event itself is passed, together with screenName, to the shared error
            // dialog.
            DialogUtils.showResponseError(this, event, 1, screenName)
        }
    }
}
