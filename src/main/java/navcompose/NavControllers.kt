/*
 * Remembers Navigation Compose's controller, with the extra navigators added, through the
 * composer, and wraps it in HostNavController.
 */
package navcompose

import androidx.navigation.compose.rememberNavController
import navigation.HostNavController
import navigation.NavigatorPlugin
import runtime.ComposerEngine

/** Navigation Compose's controller, remembered in the composition. */
object NavControllers {
    @JvmStatic
    fun remember(navigators: Array<NavigatorPlugin>, composer: ComposerEngine): HostNavController =
        composer.call { HostNavController(rememberNavController(*navigators)) }
}
