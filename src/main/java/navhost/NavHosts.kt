/*
 * Bridges the app's wrapper types to Navigation Compose's NavHost inside the composer's call. The
 * controller is taken out of HostNavController and the modifier out of LayoutModifier, and the
 * GraphBuilder serves as the lambda that builds the graph.
 */
package navhost

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.ui.Alignment
import androidx.navigation.NavBackStackEntry
import androidx.navigation.compose.NavHost
import functions.UnaryFunction
import navgraph.GraphBuilder
import navigation.HostNavController
import runtime.ComposerEngine
import ui.LayoutModifier

/** Navigation Compose's host: the graph's current screen, with the given transitions. */
@Suppress("UNCHECKED_CAST")
object NavHosts {
    @JvmStatic
    fun navHost(navController: HostNavController, startDestination: String, modifier: LayoutModifier, contentAlignment: Alignment?,
                route: String?, enter: UnaryFunction, exit: UnaryFunction, popEnter: UnaryFunction, popExit: UnaryFunction,
                builder: GraphBuilder, composer: ComposerEngine, changed: Int, defaults: Int) = composer.call {
        // A null contentAlignment falls back to TopStart. The four transitions are cast to
        // NavHost's receiver lambda types; type arguments are erased, so the cast checks only that
        // each is a one-argument function.
        NavHost(navController.controller, startDestination, modifier.modifier, contentAlignment ?: Alignment.TopStart, route,
            enter as AnimatedContentTransitionScope<NavBackStackEntry>.() -> EnterTransition,
            exit as AnimatedContentTransitionScope<NavBackStackEntry>.() -> ExitTransition,
            popEnter as AnimatedContentTransitionScope<NavBackStackEntry>.() -> EnterTransition,
            popExit as AnimatedContentTransitionScope<NavBackStackEntry>.() -> ExitTransition,
            sizeTransform = null, builder = builder)
    }
}
