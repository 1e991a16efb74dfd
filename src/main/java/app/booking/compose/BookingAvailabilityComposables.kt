/*
 * Provides two composable lambdas for the booking availability screen. One draws a ToolBar with a
 * title from string resources and separate NavigationCallback objects for its back and action
 * clicks. The other adds a spacer at the end of a lazy list.
 */
package app.booking.compose

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.callbacks.NavigationCallback
import ui.ComposeSpacers
import app.ui.ToolBar
import br.com.jalravo.R

/**
 * Booking toolbar. Back and home each get their own NavigationCallback instance.
 */
val toolbarLambda: @Composable () -> Unit = @Composable {
    val title = stringResource(id = R.string.booking_title)
    val onBack = NavigationCallback(18)
    val onHome = NavigationCallback(19)
    ToolBar(
        title = title,
        onBackClick = onBack,
        onActionClick = onHome
    )
}

/**
 * Passes its LazyItemScope receiver on to itemSpacerContent, which does not use it to size the
 * spacer.
 */
val itemSpacerLambda: @Composable LazyItemScope.() -> Unit = @Composable {
    itemSpacerContent(this)
}

@Composable
private fun itemSpacerContent(item: LazyItemScope) {
    // Leaves room after the last item for the bottom window inset
    val bottomPadding = 20.dp + ComposeSpacers.bottomInsetHeight(WindowInsets).dp
    // If bottomInsetHeight returns 24, the spacer is 20 + 24 = 44 dp tall.
    Spacer(modifier = Modifier.height(bottomPadding))
}
