/*
 * Builds the Labs navigation stack screen as a composable that runs as a two-argument function.
 * Its content wraps a remembered navigation controller in HostNavController, stores it on the
 * activity, and draws a toolbar over the activity's NavigationStackContent starting at "screenA".
 * nextStep and onScreenEvent connect the route list in GraphBuilder.ROUTES to the activity's title
 * and index state.
 */
package labsui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.navigation.compose.rememberNavController
import app.ui.ToolBar
import br.com.dormerix.zonaazul.activity.labs.LabsNavigationStackActivity
import br.com.jalravo.R
import functions.NextStepAction
import functions.UnaryFunction
import navgraph.GraphBuilder
import navigation.HostNavController
import navstate.NavigationScreenState
import runtime.ComposerEngine
import ui.Modifiers

/**
 * The Labs navigation stack's content (kind 2): under a "Labs - Navigation Stack" bar (back pops the stack; help
 * opens the help sheet), its navigation host from screen A with the "Próximo" button on to the next screen; the
 * shown screen's route is the screen's title and index; the loading shows over it.
 */
class NavigationStackScreen(private val activity: LabsNavigationStackActivity, private val kind: Int) : Function2<Composer, Int, Unit> {

    /**
     * Returns the route after the given one in GraphBuilder.ROUTES: index 2 gives index 3. The
     * last route gives null, and a route not in the list (indexOf -1) gives the first route.
     */
    private val nextStep = NextStepAction { route -> GraphBuilder.ROUTES.getOrNull(GraphBuilder.ROUTES.indexOf(route) + 1) }

    private val onScreenEvent = object : UnaryFunction {
        override fun invoke(route: Any?): Any? {
            activity.screenTitle.value = route
            // A route not in ROUTES sets the index to -1.
            activity.selectedIndex.value = GraphBuilder.ROUTES.indexOf(route)
            return null
        }
    }

    /**
     * The activity's navController is assigned on every composition, so it holds the wrapper of
     * the current controller. The remember keyed on controller builds a new wrapper only when that
     * controller changes.
     */
    private val content: @Composable () -> Unit = {
        val controller = rememberNavController()
        val navController = remember(controller) { HostNavController(controller) }
        activity.navController = navController
        MaterialTheme {
            Scaffold(topBar = {
                ToolBar(title = "Labs - Navigation Stack", onBackClick = { activity.onBackPressed() },
                    actionText = stringResource(R.string.global_help), onActionClick = { activity.comboSelectorView?.show(activity, null) })
            }) { padding ->
                Box(Modifier.fillMaxSize().padding(padding)) {
                    activity.NavigationStackContent(Modifiers.EMPTY, navController, "screenA", nextStep, onScreenEvent, null,
                        activity.navigationState.value as NavigationScreenState, ComposerEngine(currentComposer), 0, 0x20)
                    // Drawn after the content in the same Box, so it sits on top. It shows only
                    // when loadingState holds true, not for false or null.
                    if (activity.loadingState.value == true) CircularProgressIndicator(Modifier.align(Alignment.Center))
                }
            }
        }
    }

    /**
     * Runs the content lambda with the caller's composer and change flags.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, changed: Int) = (content as (Composer, Int) -> Unit)(composer, changed)
}
