package navgraph

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Text
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import functions.UnaryFunction
import navstate.NavigationScreenState
import ui.LayoutModifier

/**
 * The Labs navigation stack's graph (kind 3): screens A, B and C, each showing its name (or its entry of
 * [arguments]); the one shown is kept in [state] and told to [onScreenEvent].
 */
class GraphBuilder(private val modifier: LayoutModifier, private val state: NavigationScreenState, private val onScreenEvent: UnaryFunction?,
                   private val changed: Int, private val arguments: Map<*, *>?, private val kind: Int) : (NavGraphBuilder) -> Unit {
    override fun invoke(builder: NavGraphBuilder) {
        for (route in ROUTES) {
            builder.composable(route) {
                LaunchedEffect(route) {
                    state.route.value = route
                    onScreenEvent?.invoke(route)
                }
                Box(modifier.modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    Text(arguments?.get(route)?.toString() ?: "Tela ${route.last()}")
                }
            }
        }
    }

    companion object {
        @JvmField val ROUTES = listOf("screenA", "screenB", "screenC")
    }
}
