/*
 * Builds the parking access checkout screen: a Material Scaffold with the shared ToolBar as its
 * top bar and ParkingAccessCheckout in its content slot.
 */
package app.classpath

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource

import app.ui.ToolBar
import br.com.jalravo.R

@Composable
private fun renderScaffoldContent() {
    // Only navigation bar insets are applied, and the transparent background lets whatever sits
    // behind the Scaffold show through.
    Scaffold(
        contentWindowInsets = WindowInsets.navigationBars,
        topBar = { renderToolBarContent() },
        backgroundColor = Color.Transparent,
        content = { renderBodyContent(paddingValues = it) }
    )
}

@Composable
private fun renderToolBarContent() {
    // The title is read from string resources during composition.
    ToolBar(
        title = stringResource(R.string.zul_parking_access),
        onIconRightClick = {},
        iconRightKey = "HELP",
        onIconLeftClick = {}
    )
}

@Composable
private fun renderBodyContent(paddingValues: PaddingValues) {
    ParkingAccessCheckout()
}
