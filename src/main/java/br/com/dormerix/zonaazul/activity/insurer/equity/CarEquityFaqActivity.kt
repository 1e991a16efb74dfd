/*
 * Shows a car-equity screen built from the consortium FAQ composable, with a bold title, no FAQ
 * entries and a button that starts the simulation. onCreate builds the FaqConfig once and passes
 * it to the content. The toolbar and the FAQ screen both route back through the back dispatcher,
 * and its callback finishes the activity. The screen name set in onCreate is tracked on every
 * onResume.
 */
package br.com.dormerix.zonaazul.activity.insurer.equity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.addCallback
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.base.BaseActivity2
import app.consortium.ConsortiumFaqScreen
import app.dispatch.AnalyticsTracker
import app.ui.ToolBar
import br.com.dormerix.zonaazul.model.FaqConfig
import br.com.jalravo.R
import theme.AppTheme

/**
 * The car-equity loan screen (DeepLinkRouter's "car-equity" route): its title and the simulation,
 * which opens the WhatsApp conversation that asks for it; the consortium FAQ's layout.
 */
class CarEquityFaqActivity : BaseActivity2() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        logTag = AnalyticsTracker.screenName(null, R.string.screen_car_equity, this)
        // The title is wrapped in <b> tags for the FAQ screen; highlight is null and the FAQ list
        // is empty.
        val config = FaqConfig(title = "<b>" + getString(R.string.car_equity_title) + "</b>", highlight = null, faq = emptyList())
        setContent {
            AppTheme {
                Scaffold(
                    topBar = { renderToolbar(this@CarEquityFaqActivity) },
                    containerColor = AppTheme.colors.background,
                    content = { paddingValues -> scaffoldContent(config, this@CarEquityFaqActivity, paddingValues) },
                )
            }
        }
        // Back, whether from the system or from either composable's back action, ends in this
        // callback and finishes the activity.
        onBackPressedDispatcher.addCallback(this) { finish() }
    }

    override fun onResume() {
        super.onResume()
        AnalyticsTracker.getInstance(this).trackScreen(this, logTag)
    }

    /** Opens [url] outside the app. */
    fun openUrl(url: String, title: String?) {
        // ACTION_VIEW on the parsed URL lets the system pick the app that handles the link.
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    /** The simulation is asked for on WhatsApp; the event is logged after the link is opened. */
    fun startSimulation() {
        openUrl(
            "https://wa.me/5500000000002?text=Ola%2C%20vim%20do%20app%20Parkly%20e%20gostaria%20de%20simular%20um%20Empr%C3%A9stimo%20com%20Garantia%20de%20Ve%C3%ADculo%20do%20Lumina.",
            null
        )
        // The event is logged right after startActivity returns.
        AnalyticsTracker.getInstance(this).logEvent("start_simulation_emprestimo")
    }

    companion object {
        @JvmStatic
        @Composable
        fun renderToolbar(activity: CarEquityFaqActivity) {
            // Keyed on the activity, remember keeps the same back lambda across recompositions.
            val onBack = remember(activity) { { activity.onBackPressedDispatcher.onBackPressed() } }
            ToolBar(stringResource(R.string.car_equity_title), onBackClick = onBack)
        }

        @JvmStatic
        @Composable
        fun scaffoldContent(config: FaqConfig, activity: CarEquityFaqActivity, paddingValues: PaddingValues) {
            val onBack = remember(activity) { { activity.onBackPressedDispatcher.onBackPressed() } }
            Column(Modifier.padding(paddingValues)) {
                // weight(1f) gives the FAQ screen all the height the button leaves.
                ConsortiumFaqScreen(config, Modifier.weight(1f), onBack)
                Button(onClick = { activity.startSimulation() }, modifier = Modifier.fillMaxWidth().padding(16.dp)) {
                    Text(stringResource(R.string.car_equity_simulate))
                }
            }
        }
    }
}
