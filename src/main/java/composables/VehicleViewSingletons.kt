/*
 * Holds shared composable lambdas. One draws a toolbar with a string-resource title and a
 * remembered back action, and the other draws a vertical spacer that is the first item in the
 * vehicle form list.
 */
package composables

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import ui.ComposeSpacers
import app.ui.ToolBar
import br.com.jalravo.R

object VehicleViewSingletons {
    /**
     * These lambdas are stored as vals, so every caller shares the same lambda instance.
     */
    val toolbarLambda: @Composable () -> Unit = { toolbarContent() }
    val itemLambda: @Composable LazyItemScope.() -> Unit = { itemContent() }
    
    @Composable
    fun toolbarContent(): Unit {
        // remember keeps the back action across recompositions instead of creating it again on
        // each one.
        ToolBar(title = stringResource(R.string.login_title), backPress = remember { io.intercom.android.sdk.post.a_2(21) })
    }
    
    @Composable
    fun itemContent(): Unit {
        // Spacing helper; it returns whether tracing is active, which is not needed here
        ComposeSpacers.verticalSpacer(20, 6, currentComposer, Modifier)
    }
}
