/*
 * Shows the confirmation screen after a monthly parking plan is cancelled. onCreate reads a
 * CancellationStatus from the "cancellationStatus" intent extra and passes it down the render
 * chain: theme, then scaffold, then toolbar and content. Every button on the screen, including the
 * toolbar arrow, goes to the back dispatcher.
 */
package br.com.dormerix.zonaazul.activity.parking.monthly

import android.os.Bundle
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import app.backpress.BackPressHandler
import app.base.BaseActivity2
import androidx.activity.compose.setContent
import app.dispatch.AnalyticsTracker
import theme.AppTheme
import app.ui.ToolBar
import br.com.dormerix.zonaazul.model.parking.monthly.CancellationStatus
import br.com.jalravo.R
import parking.monthly.ui.ParkingCancellationComponents

class ParkingMonthlyCancellationSuccessActivity: BaseActivity2() {

    // Render
    @Composable
    private fun renderAppTheme(cancellationStatus: CancellationStatus?) {
        AppTheme(content = { renderScaffold(cancellationStatus) })
    }

    @Composable
    private fun renderScaffold(cancellationStatus: CancellationStatus?) {
        val transparent = Color.Transparent

        Scaffold(
            backgroundColor = transparent,
            topBar = { renderToolbar() },
            content = { paddingValues ->

                renderContent(cancellationStatus, paddingValues) }
        )
    }

    @Composable
    private fun renderToolbar() {
        ToolBar(
            title = stringResource(id = R.string.zul_parking_monthly_title),
            onBackClick = { onBackPressedDispatcher.onBackPressed() }
        )
    }

    @Composable
    private fun renderContent(cancellationStatus: CancellationStatus?, paddingValues: PaddingValues) {
        val modifier = Modifier.padding(paddingValues)

        // A missing extra leaves cancellationStatus null, and a null status or a null field shows
        // an empty title or subtitle instead of failing.
        val title: String = cancellationStatus?.title ?: ""
        val subtitle: String = cancellationStatus?.subtitle ?: ""


        // Both actions of the success component fire the back dispatcher, so the handler
        // registered in onCreate decides where the user lands.
        ParkingCancellationComponents.ParkingMonthlyCancellationSuccess(modifier, title, subtitle,
            { onBackPressedDispatcher.onBackPressed() },
            { onBackPressedDispatcher.onBackPressed() }
        )

    }

    // Inheritance

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // logTag is set before rendering because onResume reads it to track the screen.
        logTag = AnalyticsTracker.screenName(null, R.string.screen_estapar_parking_monthly_onboarding, this)
        val cancellationStatus: CancellationStatus? = intent.getParcelableExtra("cancellationStatus")

        setContent {
            renderAppTheme(cancellationStatus)
        }
        // Registered with this activity as lifecycle owner, so the callback is active only while
        // the activity is started.
        onBackPressedDispatcher.addCallback(this, BackPressHandler(this, 12))
    }

    override fun onResume() {
        super.onResume()
        AnalyticsTracker.getInstance(this).trackScreen(this, logTag)
    }

    /**
     * The body is empty; the toolbar and the screen's buttons reach back handling through
     * onBackPressedDispatcher and its callback, not through this method.
     */
    override fun onBackPressed() {
        // Disabled
    }
}
