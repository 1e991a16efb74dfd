/*
 * Lists insurers from InsuranceViewModel and returns the tapped one to the caller. onCreate reads
 * the stored journey version, sets the screen name and the Compose content, and then calls
 * viewModel.load(). The content collects the view model's UI state flow and passes its insurers
 * and a loading flag to the list. selectInsurer writes the result and finishes, then logs the pick
 * with the company name and the journey version.
 */
package br.com.dormerix.zonaazul.activity.insurer.insurance

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.base.BaseActivity2
import app.callbacks.ActivityViewModelFactory
import app.dispatch.AnalyticsTracker
import app.insurance.InsuranceViewModel
import app.ui.ToolBar
import br.com.dormerix.zonaazul.model.Insurer
import br.com.dormerix.zonaazul.utils.AppUtils
import br.com.jalravo.R
import db.LoadingState
import theme.AppTheme
import views.InsurerInsuranceList
import app.compose.composableCall

/**
 * The insurers the user can pick (InsuranceViewModel's list, loaded on open). A pick returns
 * RESULT_OK with the insurer's id as "INSURER_ID" on this screen's own intent, which carries the
 * caller's "REQUEST_CODE".
 */
class InsuranceListActivity : BaseActivity2() {

    /**
     * The viewModels delegate creates it on first access through ActivityViewModelFactory, with
     * this activity and kind 4, and keeps it across configuration changes.
     */
    val viewModel: InsuranceViewModel by viewModels { ActivityViewModelFactory(this, 4) }

    /** The insurance journey version logged with the pick. */
    var insuranceJourneyVersion: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read from the PREFS_UTILS preferences; it is null when nothing was stored.
        insuranceJourneyVersion = AppUtils.getPrefs(this, "PREFS_UTILS").getString("INSURANCE_JOURNEY_VERSION", null)
        logTag = AnalyticsTracker.screenName(null, R.string.screen_insurance_company_list, this)
        setContent {
            AppTheme {
                Scaffold(
                    topBar = {
                        ToolBar(
                            stringResource(R.string.insurer_company_list_navigation_title),
                            onBackClick = { onBackPressedDispatcher.onBackPressed() },
                            actionText = "HELP",
                            onActionClick = { openHelpCenter("INSURER", "INSURANCE") },
                        )
                    },
                ) { padding -> content(padding) }
            }
        }
        // Loading is requested after the content is set, and the list reflects the flow's state as
        // it changes.
        viewModel.load()
    }

    override fun onResume() {
        super.onResume()
        AnalyticsTracker.getInstance(this).trackScreen(this, logTag)
    }

    @Composable
    private fun content(padding: PaddingValues) {
        val state = viewModel.uiStateFlow.collectAsState()
        Box(Modifier.padding(padding)) {
            // The loading flag is true while the UI state's state is a LoadingState instance; a
            // tap hands the insurer to selectInsurer.
            InsurerInsuranceList(state.value.insurers, state.value.state is LoadingState) { selectInsurer(it) }
        }
    }

    fun selectInsurer(insurer: Insurer) {
        intent.putExtra("INSURER_ID", insurer.insurerId)
        setResult(RESULT_OK, intent)
        finish()
        applyExitTransition()
        // finish() only marks the activity to close, so the analytics below still run on this
        // instance.
        val params = Bundle()
        params.putString("insurance_company", insurer.name)
        // A missing journey version is sent as an empty string rather than left out.
        params.putString("journey_version", insuranceJourneyVersion ?: "")
        AnalyticsTracker.getInstance(this).logEvent(params, "select_company")
    }

    companion object {
        /** The stability marker that the compiled callers read; always 0. */
        @JvmField
        val defaultValue: Int = 0

        /** The list under the screen's toolbar, for callers that pass the composer themselves. */
        @JvmStatic
        fun scaffoldContent(activity: InsuranceListActivity, padding: PaddingValues, composer: Composer, changed: Int) {
            @Suppress("UNCHECKED_CAST")
            composableCall<(PaddingValues, Composer, Int) -> Unit>(activity.contentLambda)(padding, composer, changed)
        }
    }

    private val contentLambda: @Composable (PaddingValues) -> Unit = { padding -> content(padding) }
}
