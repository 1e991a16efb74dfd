package app.navigation

import androidx.navigation.NavOptionsBuilder

/**
 * The options of the insurance form's step navigations (InsurerFormHandler kinds 10 and 11,
 * InsurerFormEventCollector kind 12): each step is opened single-top, as the tree's
 * app.ui.interop.ActionHandler kind 10 does for the same navigate(route, builder) call.
 */
class ActivityCallback(@JvmField val kind: Int) : (NavOptionsBuilder) -> Unit {
    override fun invoke(builder: NavOptionsBuilder) {
        builder.launchSingleTop = true
    }
}
