/*
 * Holds the fixed pieces of the login and register screens as composable lambdas stored in
 * properties: titles, summary text, spacers, empty padding slots and the login toolbar. These
 * lambdas capture no outside values, so the same instance is reused each time. The list builders
 * pass them straight to item(content = ...) instead of wrapping them.
 */
package app.otp.view

import actions.BackActionLambda
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.ToolBar
import br.com.jalravo.R
import ui.ComposeSpacers
import theme.AppTheme

/**
 * Text colors come from AppTheme.colors while composing, so they follow whichever theme is active
 * at that point. In loginToolbar, remember keeps one BackActionLambda(11) across recompositions at
 * that spot, so the toolbar gets the same click handler each time instead of a new one. The two
 * padding slots ignore the PaddingValues they receive.
 */
internal object AccountUserViewSingletons {
    /** Welcome title with vertical padding. */
    val welcomeTitleItem: @Composable LazyItemScope.() -> Unit = {
        val modifier = Modifier.padding(vertical = 24.dp)
        Text(
            text = stringResource(R.string.login_welcome_title),
            modifier = modifier,
            color = AppTheme.colors.textPrimary(),
            fontSize = 32.sp,
            fontWeight = FontWeight.Medium,
        )
    }

    /** Spacer at the top of the login list. */
    val headerSpacerItem: @Composable LazyItemScope.() -> Unit = {
        ComposeSpacers.verticalSpacer(20, 6, currentComposer, Modifier)
    }

    /** Register summary text followed by a spacer. */
    val registerSummaryItem: @Composable LazyItemScope.() -> Unit = {
        val modifier = Modifier
        Text(
            text = stringResource(R.string.register_summary_text),
            modifier = modifier,
            color = AppTheme.colors.textSecondary(),
            fontSize = 16.sp,
            fontWeight = FontWeight.Normal,
        )
        ComposeSpacers.verticalSpacer(16, 6, currentComposer, modifier)
    }

    /** Spacer at the top of the form list. */
    val formHeaderSpacerItem: @Composable LazyItemScope.() -> Unit = {
        ComposeSpacers.verticalSpacer(20, 6, currentComposer, Modifier)
    }

    /** Empty content slot. */
    val registerPaddingContent: @Composable (PaddingValues) -> Unit = {
    }

    /** Empty content slot. */
    val loginPaddingContent: @Composable (PaddingValues) -> Unit = {
    }

    /** Toolbar with the login title and a remembered back action. */
    val loginToolbar: @Composable () -> Unit = {
        ToolBar(
            stringResource(R.string.login_title),
            onBackClick = remember { BackActionLambda(11) },
        )
    }
}
