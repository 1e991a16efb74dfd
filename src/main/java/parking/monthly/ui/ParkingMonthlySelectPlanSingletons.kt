/*
 * Holds composable lambdas that are created once in an object, so the plan selection screen reuses
 * the same instances. Six toolbars share the same title and help icon. They differ only in the
 * integers given to their two NavigationCallback instances, and each callback is wrapped in
 * remember so it survives recomposition. scaffoldContent places the third toolbar above a success
 * alert and a 24 dp spacer on a transparent background. The alert tells the user the current month
 * is already paid and that the amount shown is charged from the next month.
 */
package parking.monthly.ui

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.callbacks.NavigationCallback
import app.ui.AlertLevel
import app.ui.CardStatusAlert
import app.ui.ToolBar

/**
 * Shared composable lambdas used by the plan selection screen of
 * ParkingMonthlySelectPlanActivity.
 */
internal object ParkingMonthlySelectPlanSingletons {
    /**
     * The navigation callback gets 5 and the help callback gets 6. The remember calls take no
     * keys, so the instances from the first composition are kept while this toolbar stays
     * composed.
     */
    val toolbarFirst: @Composable () -> Unit = {
        ToolBar(
            title = "Selecione um plano",
            navigationAction = remember { NavigationCallback(5) },
            helpIcon = "HELP",
            helpAction = remember { NavigationCallback(6) },
        )
    }

    /**
     * Same layout as toolbarFirst, with callbacks built from 3 and 4.
     */
    val toolbarSecond: @Composable () -> Unit = {
        ToolBar(
            title = "Selecione um plano",
            navigationAction = remember { NavigationCallback(3) },
            helpIcon = "HELP",
            helpAction = remember { NavigationCallback(4) },
        )
    }

    /**
     * Callbacks are built from 1 and 2. This is the only toolbar referenced inside this object, as
     * the top bar of scaffoldContent.
     */
    val toolbarThird: @Composable () -> Unit = {
        ToolBar(
            title = "Selecione um plano",
            navigationAction = remember { NavigationCallback(1) },
            helpIcon = "HELP",
            helpAction = remember { NavigationCallback(2) },
        )
    }

    /**
     * Callbacks are built from 25 and 26.
     */
    val toolbarFourth: @Composable () -> Unit = {
        ToolBar(
            title = "Selecione um plano",
            navigationAction = remember { NavigationCallback(25) },
            helpIcon = "HELP",
            helpAction = remember { NavigationCallback(26) },
        )
    }

    /**
     * Callbacks are built from 29 and 0.
     */
    val toolbarFifth: @Composable () -> Unit = {
        ToolBar(
            title = "Selecione um plano",
            navigationAction = remember { NavigationCallback(29) },
            helpIcon = "HELP",
            helpAction = remember { NavigationCallback(0) },
        )
    }

    /**
     * Callbacks are built from 27 and 28.
     */
    val toolbarSixth: @Composable () -> Unit = {
        ToolBar(
            title = "Selecione um plano",
            navigationAction = remember { NavigationCallback(27) },
            helpIcon = "HELP",
            helpAction = remember { NavigationCallback(28) },
        )
    }

    /**
     * The PaddingValues parameter receives the Scaffold's inner padding. It is discarded, so
     * neither the alert nor the spacer is offset by it.
     */
    val alertContent: @Composable (PaddingValues) -> Unit = { _ ->
        CardStatusAlert(
            title = "O mês atual já está pago",
            message = "Você só vai pagar o valor abaixo à partir do próximo mês.",
            alertLevel = AlertLevel.SUCCESS,
        )
        Spacer(modifier = Modifier.height(24.dp))
    }

    /**
     * The properties are read when this lambda runs, so the top bar follows whatever toolbarThird
     * holds at that point.
     */
    val scaffoldContent: @Composable () -> Unit = {
        Scaffold(
            topBar = toolbarThird,
            backgroundColor = Color.Transparent,
            content = alertContent,
        )
    }
}
