/*
 * Shows the details of one insurance quote as a Compose screen, built from the quote, call to
 * action and live-chat flag passed in the Intent extras, and logs the screen view with the
 * journey-version tracking property. The toolbar and body clicks are each handled by an
 * InsurerQuoteResultActions or ResultLambda object built with a numeric code and the activity.
 * Chat-request results arrive on the event bus, and only those whose target or request equals
 * eventTag are handled. A result opens InsurerQuoteChatRequestedActivity, and a failure shows an
 * error dialog.
 */
package br.com.dormerix.zonaazul.activity.insurer

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.widget.Toast
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.api.callback.InsuranceChatRequestedResultEvent
import app.api.callback.InsurerQuoteChatRequest
import app.api.callback.InsurerQuoteChatRequestException
import br.com.dormerix.zonaazul.model.form.FormCallToAction
import br.com.dormerix.zonaazul.model.form.InsuranceQuote
import br.com.dormerix.zonaazul.model.Vehicle
import app.session2.SessionManager2
import br.com.dormerix.zonaazul.utils.DialogUtils
import br.com.jalravo.R
import androidx.activity.compose.setContent
import org.greenrobot.eventbus.Subscribe
import app.compose2.ActivationCodeActivity
import br.com.dormerix.zonaazul.utils.AppUtils
import app.compose2.InsurerQuoteResultActions
import quoteflow.QuoteResultDetail
import screens.ResultLambda
import theme.AppTheme
import app.dispatch.AnalyticsTracker
import components.LoadingViewCompose
import app.ui.ToolBar

class InsurerQuoteResultDetailActivity : ActivationCodeActivity(0) {
    @JvmField
    var eventTag: InsurerQuoteChatRequest? = null
    @JvmField
    var quote: InsuranceQuote? = null
    var callToAction: FormCallToAction? = null
    var liveChatEnabled = false

    /** The selected vehicle and the quote flow's journey version, as the screen's actions log them. */
    @JvmField
    var vehicle: Vehicle? = null
    @JvmField
    var journeyVersion: String? = null

    /** The quote flow's tracking properties: the insurance journey version, as the flow's other screens send it. */
    private val flowTrackingProperties: HashMap<String, String>
        get() = hashMapOf(
            "journey_version" to AppUtils.getPrefs(this, "PREFS_UTILS").getString("INSURANCE_JOURNEY_VERSION", null).orEmpty()
        )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        /* Extract the InsuranceQuote that was set as an extra on the Intent. */
        val intent = intent
        // The typed getParcelableExtra overload exists only from API 33 (TIRAMISU), so older
        // versions use the untyped generic form; both leave quote null when the extra is absent.
        quote = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent?.getParcelableExtra("quote", InsuranceQuote::class.java)
        } else {
            intent?.getParcelableExtra<InsuranceQuote>("quote")
        }

        /* Extract the call to action that was set as an extra on the Intent. */
        callToAction = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent?.getParcelableExtra("callToAction", FormCallToAction::class.java)
        } else {
            intent?.getParcelableExtra<FormCallToAction>("callToAction")
        }

        // Comparing with true turns a null intent into false instead of null.
        liveChatEnabled = intent?.getBooleanExtra("enabledLiveChat", false) == true
        vehicle = SessionManager2.getSelectedVehicle(this)
        // Reads the same map the screen tracking sends, so journeyVersion is an empty string, not
        // null, when the preference is unset.
        journeyVersion = flowTrackingProperties["journey_version"]

        // The screen name joins this path prefix with the insurance string resource, and the same
        // journey-version map goes with the tracked screen view.
        val screenName = AnalyticsTracker.screenName("quotation_results/item-detail/", R.string.screen_insurance, this)
        AnalyticsTracker.getInstance(this).trackScreen(this, screenName, flowTrackingProperties)

        // The activity is passed explicitly into each composable, so the action objects below can
        // be keyed on it.
        setContent { screenContent(this) }
    }

    @Composable
    private fun screenContent(activity: InsurerQuoteResultDetailActivity) {
        Scaffold(
                topBar = { toolbarContent(activity) },
                backgroundColor = AppTheme.colors.background,
                content = { bodyContent(activity, it) },
        )
    }

    @Composable
    private fun toolbarContent(activity: InsurerQuoteResultDetailActivity) {
        Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
        ) {
            val title = stringResource(id = R.string.insurer_quotation_navigation_title)
            // Keyed on the activity, each action object is created once per activity instance
            // instead of on every recomposition.
            val onBack = remember(activity) {
                // Back uses code 2 and the HELP action uses code 3; the body's quote and live-chat
                // clicks use codes 0 and 1 of the same class.
                InsurerQuoteResultActions(activity, 2)
            }
            val onToolBarAction = remember(activity) {
                InsurerQuoteResultActions(activity, 3)
            }

            ToolBar(
                    title = title,
                    onActionClick = { onToolBarAction() },
                    actionText = "HELP",
                    onBackClick = { onBack() },
            )
        }
    }

    @Composable
    private fun bodyContent(activity: InsurerQuoteResultDetailActivity, paddingValues: PaddingValues) {
        val modifier = Modifier.padding(paddingValues)
        val onQuoteClick = remember(activity) {
            InsurerQuoteResultActions(activity, 0)
        }
        // A plain field, not Compose state, so changing liveChatEnabled after the first
        // composition does not redraw the screen.
        val isLiveChatEnabled = activity.liveChatEnabled
        val onLiveChatClick = remember(activity) {
            InsurerQuoteResultActions(activity, 1)
        }
        val onLinkClick = remember(activity) {
            ResultLambda(activity, 0)
        }

        QuoteResultDetail(
                modifier = modifier,
                quote = quote,
                callToAction = callToAction,
                onQuoteClick = onQuoteClick,
                enabledLiveChat = isLiveChatEnabled,
                onLiveChatOnClick = onLiveChatClick,
                onLinkClick = onLinkClick)

        // Drawn after the quote details in the same content, driven by the activity's
        // loadingState.
        LoadingViewCompose(activity.loadingState)
    }

    @Subscribe
    fun onEvent(event: InsuranceChatRequestedResultEvent) {
        // Every chat-request result on the bus reaches this subscriber, so results for requests
        // other than this screen's eventTag are ignored.
        if (event.target != eventTag) {
            return
        }

        // Loading is hidden before navigating, so it is not still showing when the user returns to
        // this screen.
        hideLoading()
        val intent = Intent(this, InsurerQuoteChatRequestedActivity::class.java)
        // The chat request from the event is handed to the next screen under the key
        // "chatRequested".
        intent.putExtra("chatRequested", event.chatRequest)
        startActivity(intent)
        animateForwardTransition()
    }

    @Subscribe
    fun onEvent(event: InsurerQuoteChatRequestException) {
        // Failures are matched on the request field, unlike results, which are matched on target.
        if (event.request != eventTag) {
            return
        }
        hideLoading()
        // The error is reported with a long duration and the activity's log tag.
        DialogUtils.showResponseError(this, event, Toast.LENGTH_LONG, logTag)
    }

    /**
     * The static scaffoldContent lets code outside the activity draw the same body that setContent
     * shows inside the Scaffold padding.
     */
    companion object {
        /** Stability marker that the Compose compiler gives classes; read by the screen's actions. */
        const val STABILITY_PARAMETERS: Int = 0

        /** The screen's scaffold content (what its setContent draws inside the padding), for the merged content dispatchers. */
        @JvmStatic
        @Composable
        fun scaffoldContent(activity: InsurerQuoteResultDetailActivity, padding: PaddingValues) = activity.bodyContent(activity, padding)
    }
}
