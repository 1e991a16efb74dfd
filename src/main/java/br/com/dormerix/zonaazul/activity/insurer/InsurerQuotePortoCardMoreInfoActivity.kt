/*
 * Shows the details of a Porto Bank card quote. onCreate copies the "moreInfo" parcelable extra
 * into Compose state and the "sheet" extra into quoteSheet, then draws a scaffold whose body
 * renders that detail. The toolbar back arrow and the detail's own callback both go through the
 * back-press dispatcher, while the toolbar action finishes directly. The companion exposes the
 * body so other code can draw the same content inside given padding.
 */
package br.com.dormerix.zonaazul.activity.insurer

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import br.com.dormerix.zonaazul.model.form.FormPortoMoreInfoDetail
import br.com.dormerix.zonaazul.model.form.QuoteSheet
import br.com.jalravo.R
import app.ui.ToolBar
import app.compose2.ActivationCodeActivity
import insurance.InsuranceQuotePortoCardMoreInfo
import theme.AppTheme

/**
 * Shows more information about the Porto Bank card quote.
 */
class InsurerQuotePortoCardMoreInfoActivity : ActivationCodeActivity(0) {

    var quoteSheet: QuoteSheet? = null
    /**
     * Held in Compose state, so the body that reads it recomposes if the value is replaced. It is
     * null when the extra is missing.
     */
    val moreInfoState = mutableStateOf<FormPortoMoreInfoDetail?>(null)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        moreInfoState.value = this.intent?.getParcelableExtra("moreInfo")
        quoteSheet = this.intent?.getParcelableExtra("sheet")

        setContent {
            renderScaffold()
        }
    }

    @Composable
    private fun renderScaffold() {
        Scaffold(
            topBar = { renderToolbar() },
            backgroundColor = AppTheme.colors.background,
            content = { paddingValues -> renderBody(paddingValues) }
        )
    }

    @Composable
    private fun renderToolbar() {
        Column {
            // Back goes through onBackPressedDispatcher, so any registered back callbacks get the
            // first chance to handle it. The action button skips them and calls finish().
            ToolBar(
                title = stringResource(id = R.string.insurer_quotation_navigation_title),
                onBackClick = { onBackPressedDispatcher.onBackPressed() },
                onActionClick = { finish() }
            )
        }
    }

    @Composable
    private fun renderBody(paddingValues: PaddingValues) {
        InsuranceQuotePortoCardMoreInfo(
            modifier = Modifier.padding(paddingValues),
            moreInfoDetail = moreInfoState.value,
        ) { onBackPressedDispatcher.onBackPressed() }
    }

    /**
     * The companion can reach the private renderBody of the passed activity, which makes this the
     * public route to the body for other code.
     */
    companion object {
        /** The screen's scaffold content (what its setContent draws inside the padding), for the merged content dispatchers. */
        @JvmStatic
        @Composable
        fun scaffoldContent(activity: InsurerQuotePortoCardMoreInfoActivity, padding: PaddingValues) = activity.renderBody(padding)
    }
}
