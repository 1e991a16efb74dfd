/*
 * Builds the parking access dashboard screen: a Material Scaffold whose top bar is the shared
 * ToolBar and whose content slot draws ParkingAccessDashboard. It has the same layout as the
 * checkout screen, plus two spacer helpers for lazy lists.
 */
package app.classpath

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import app.ui.ToolBar
import br.com.jalravo.R

@Composable
private fun renderScaffoldContent() {
    Scaffold(
        contentWindowInsets = WindowInsets.navigationBars,
        topBar = { renderToolBarContent() },
        backgroundColor = Color.Transparent,
        content = { renderBodyContent(paddingValues = it) }
    )
}

/**
 * The LazyItemScope receiver means this 25 dp gap can only be emitted from inside a lazy list
 * item.
 */
@Composable
private fun LazyItemScope.renderFirstPlaceholderItem() = Spacer(modifier = Modifier.height(25.dp))

/**
 * A taller 115 dp gap, with the same lazy item scope restriction.
 */
@Composable
private fun LazyItemScope.renderSecondPlaceholderItem() = Spacer(modifier = Modifier.height(115.dp))

@Composable
private fun renderBodyContent(paddingValues: PaddingValues) {
    ParkingAccessDashboard()
}

@Composable
private fun renderToolBarContent() {
    ToolBar(
        title = stringResource(R.string.zul_parking_access),
        onIconRightClick = {},
        iconRightKey = "HELP",
        onIconLeftClick = {}
    )
}
