package navigation

import androidx.navigation.NavDestination
import androidx.navigation.Navigator

/** A navigator added to a navigation controller beside its own. */
abstract class NavigatorPlugin : Navigator<NavDestination>()
