package navigation

import androidx.navigation.NavHostController

/** The navigation controller of a screen's navigation host. */
class HostNavController(@JvmField val controller: NavHostController) {
    fun navigateUp() = controller.navigateUp()

    fun popBackStack() = controller.popBackStack()
}
