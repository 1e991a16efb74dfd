/*
 * Holds the composable lambdas for a payment-success screen. screenLambda builds a transparent
 * Scaffold whose top bar is toolbarLambda and whose content is bodyLambda.
 */
package parking.monthly.ui

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import app.callbacks.NavigationCallback
import app.ui.ToolBar
import screens.ParkingMonthlyPaymentSuccess
import br.com.jalravo.R

internal object ParkingCancellationSingletons {
    /**
     * The back and action clicks get NavigationCallback instances built with 1 and 2. remember
     * keeps each instance across recompositions.
     */
    val toolbarLambda: @Composable () -> Unit = {
        ToolBar(
            stringResource(R.string.zul_parking_monthly_title),
            onBackClick = remember { NavigationCallback(1) },
            actionText = "HELP",
            onActionClick = remember { NavigationCallback(2) }
        )
    }

    /**
     * The <highlight> markers stay in the description string exactly as written and are handed to
     * ParkingMonthlyPaymentSuccess unchanged.
     */
    val bodyLambda: @Composable (PaddingValues) -> Unit = { values ->
        ParkingMonthlyPaymentSuccess(
            title = "Pagamento confirmado!",
            description = "Dirija-se ao local escolhido e <highlight> acesse a garagem através do QR code </highlight> no seu cartão digital de acesso."
        )
    }

    /**
     * The other two lambdas are read only when this one runs, inside the Scaffold call.
     */
    val screenLambda: @Composable () -> Unit = {
        Scaffold(
            topBar = toolbarLambda,
            backgroundColor = Color.Transparent,
            content = bodyLambda
        )
    }
}
