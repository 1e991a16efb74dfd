/*
 * Shows a themed Compose success screen under a toolbar and records analytics each time it comes
 * to the foreground. The toolbar's back button, the screen's own action and the system back action
 * all just finish the activity. The toolbar's help action opens ParkingMonthlyHelpActivity on top
 * of it. The screen name is set in onCreate before onResume reads it.
 */
package br.com.dormerix.zonaazul.activity.parking.monthly

import app.dispatch.AnalyticsTracker
import android.content.Intent
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.ui.Modifier
import app.base.BaseActivity2
import br.com.jalravo.R
import androidx.activity.compose.setContent
import parking.monthly.ui.ParkingMonthlyMigrationSuccess
import theme.AppTheme
import app.ui.ToolBar

class ParkingMonthlyMigrationSuccessActivity : BaseActivity2() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set here so onResume always has it, since onCreate runs before the first onResume.
        screenName = AnalyticsTracker.screenName(null, R.string.screen_estapar_parking_monthly_migration_success, this)
        setContent {
            AppTheme {
                Scaffold(
                    topBar = { ToolBar(title = "Parkly Mensal", onBackClick = { finish() }, actionText = "HELP", onActionClick = { startActivity(Intent(this, ParkingMonthlyHelpActivity::class.java)) }) },
                    backgroundColor = AppTheme.colors.background,
                ) { innerPadding ->
                    ParkingMonthlyMigrationSuccess(
                        modifier = Modifier
                            .padding(innerPadding),
                        actionClick = { finish() },
                    )
                }
            }
        }
        // Enabled from the start, so system back is routed here and closes the screen as the other
        // exits do.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                finish()
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // These run on every resume, not just the first one, so returning from the help screen
        // logs the screen view again.
        AnalyticsTracker.getInstance(this).trackScreen(this, screenName)
        // Like the screen view, this event is sent again on each resume.
        AnalyticsTracker.getInstance(this).trackEvent("monthly_plan_digitalized")
    }

    // The system back action is handled by the registered back callback.
    override fun onBackPressed() {
        super.onBackPressed()
    }
}
