/*
 * Holds the composable lambdas for a parking-access statement screen as properties of one object,
 * so the same lambda instances are reused on every access. statementScaffold ties them together:
 * the Scaffold draws topBar in its top slot and passes the inner padding it computes to
 * statementContent. bottomSpacer takes a LazyItemScope receiver, so it can only run as an item
 * inside a lazy list, and the scaffold here does not use it. The texts shown are fixed strings and
 * the click handlers do nothing.
 */
package app.classpath

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import theme.AppTheme
import app.ui.HtmlText
import components.RoundButton
import app.ui.ToolBar
import app.ui3.ParkingAccessItemStatement
import app.ui3.ParkingAccessStickyHeader
import br.com.jalravo.R

internal object ParkingAccessStatementSingletons {
    /**
     * The height is the navigation bar's bottom inset plus 20 dp; for example, a 48 dp bar gives a
     * 68 dp spacer, so the last list item can scroll clear of the bar.
     */
    val bottomSpacer: @Composable LazyItemScope.() -> Unit = {
        val bottomPadding = WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding()
        Spacer(
            modifier = Modifier.height(bottomPadding + 20.dp)
        )
    }
    val topBar: @Composable () -> Unit = {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            val title = stringResource(R.string.zul_statement)
            ToolBar(
                title = title,
                iconAction = {},
                action1 = "HELP",
                action1Listener = {}
            )
            Row(
                modifier = Modifier.padding(vertical = 15.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // weight(1f) gives the text whatever width is left after the button measures
                // itself, and maxLines = 1 keeps the row a single line high.
                HtmlText(
                    modifier = Modifier.weight(1f).padding(start = 20.dp, top = 10.dp),
                    str = "Você tem 12 acessos",
                    textAlign = TextAlign.Start,
                    fontSize = 16.sp,
                    maxLines = 1,
                    linkColor = AppTheme.colors.highlight,
                    linkColorKey = "HIGHLIGHT"
                )

                RoundButton(
                    modifier = Modifier.wrapContentWidth()
                        .padding(start = 20.dp, end = 20.dp),
                    text = "Comprar",
                    style = "BRAND_SECONDARY_STROKE",
                    size = "MEDIUM",
                    onClick = {}
                )
            }
        }
    }
    /**
     * The lambda's argument is the Scaffold's inner padding; applying it keeps the header and item
     * below the top bar and above the bottom inset.
     */
    val statementContent: @Composable (PaddingValues) -> Unit = {
        Column(
            modifier = Modifier.padding(it),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            ParkingAccessStickyHeader(headerText = "Dezembro")
            ParkingAccessItemStatement()
        }
    }
    /**
     * Setting contentWindowInsets to the navigation bars adds their inset to the padding passed to
     * statementContent, and the transparent background lets whatever is behind the Scaffold show
     * through.
     */
    val statementScaffold: @Composable () -> Unit = {
        Scaffold(
            contentWindowInsets = WindowInsets.navigationBars,
            topBar = topBar,
            backgroundColor = Color.Transparent,
            content = statementContent
        )
    }
}
