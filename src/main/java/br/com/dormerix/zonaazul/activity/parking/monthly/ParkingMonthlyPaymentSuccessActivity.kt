/*
 * Shows the confirmation screen after a monthly parking payment, with a toolbar whose help action
 * opens the help center. The toolbar back arrow and the screen's close button both go through
 * onBackPressedDispatcher. The callback registered at the end of onCreate handles those presses,
 * while the onBackPressed override does nothing.
 */
package br.com.dormerix.zonaazul.activity.parking.monthly

import app.dispatch.AnalyticsTracker
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import app.backpress.BackPressHandler
import app.base.BaseActivity2
import br.com.jalravo.R
import app.ui.ToolBar
import screens.ParkingMonthlyPaymentSuccess
import theme.AppTheme

class ParkingMonthlyPaymentSuccessActivity : BaseActivity2() {

    /** The help action: the help center (its support chat is reached from there). */
    private fun sendToIntercom(activity: BaseActivity2) = activity.openHelpCenter(null, null)


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // onResume reports the screen under this tag.
        logTag = AnalyticsTracker.screenName(null, R.string.screen_estapar_parking_monthly_payment_success, this)

        setContent {
            AppTheme {
                Scaffold(
                    topBar = {
                        ToolBar(
                            stringResource(R.string.zul_parking_monthly_title),
                            onBackClick = { onBackPressedDispatcher.onBackPressed() },
                            actionText = "HELP",
                            onActionClick = { sendToIntercom(this@ParkingMonthlyPaymentSuccessActivity) }
                        )
                    },
                    backgroundColor = Color.Transparent
                ) { paddingValues ->
                    ParkingMonthlyPaymentSuccess(
                        modifier = Modifier.padding(paddingValues),
                        title = "Pagamento confirmado!",
                        description = "Acesse o estacionamento <highlight> aproximando o QR Code do cartão de acesso no leitor </highlight> junto à cancela.",
                        onCLose = { onBackPressedDispatcher.onBackPressed() }
                    )
                }
            }
        }
        // The dispatcher runs the most recently added enabled callback, so this handler receives
        // the toolbar and close presses.
        onBackPressedDispatcher.addCallback(this, BackPressHandler(this, 20))
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back from the help center is tracked again.
        AnalyticsTracker.getInstance(this).trackScreen(this, logTag)
    }

    /**
     * The toolbar back and close actions go to the dispatcher's handler instead, which closes the screen.
     */
    override fun onBackPressed() {
        // Back press is deliberately ignored on this screen.
    }
}
