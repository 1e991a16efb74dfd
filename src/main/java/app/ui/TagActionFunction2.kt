/*
 * Function2 used by the toolbar, snackbar and tag screens, dispatched on `kind`. Kinds 0 to 6 cast
 * `target` and `argument` to the types their composable function needs, then pass `value` together
 * with the Composer and Int received as `p1` and `p2`. The remaining kind handles actions from
 * `TagReleaseActivity`: it branches on a string action and, depending on it, updates selection
 * state or starts another activity. The three constructors differ only in parameter order and all
 * fill the same fields.
 */
package app.ui

import app.dispatch.AnalyticsTracker
import android.content.Intent
import androidx.compose.material.SnackbarData
import androidx.compose.material.SnackbarKt
import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.vector.ImageVector
import br.com.dormerix.zonaazul.activity.tag.TagDashboardActivity
import br.com.dormerix.zonaazul.activity.tag.TagDeliveryStatusActivity
import br.com.dormerix.zonaazul.activity.tag.TagPortabilityActivity
import br.com.dormerix.zonaazul.activity.tag.TagReleaseActivity
import br.com.dormerix.zonaazul.model.TagOrderVehicle
import br.com.dormerix.zonaazul.model.TagPortabilityBody

@Suppress("UNCHECKED_CAST")
class TagActionFunction2 private constructor(
    @JvmField val kind: Int,
    @JvmField val value: Long,
    @JvmField val target: Any?,
    @JvmField val argument: Any?
) : Function2<Any?, Any?, Any?> {
    constructor(value: Long, target: Any?, argument: Any?, kind: Int)
        : this(kind, value, target, argument)

    /**
     * This overload is the only one that types `argument` as `Int?`, matching the toolbar icon and
     * title kinds.
     */
    constructor(target: Any?, value: Long, argument: Int?, kind: Int)
        : this(kind, value, target, argument)

    constructor(target: Any?, argument: Any?, value: Long, kind: Int)
        : this(kind, value, target, argument)

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (kind) {
            0 -> ScaffoldLayout.coloredContent(
                value,
                target as Function2<Any?, Any?, Any?>,
                argument as Function3<Any?, Any?, Any?, Any?>,
                p1 as Composer,
                p2 as Int
            )
            1 -> ToolBarKt.toolbarIcon(target as ImageVector, value, argument as Int?, p1 as Composer, p2 as Int)
            2 -> ToolBarKt.toolbarButton(target as Function0<Any?>, argument as String, value, p1 as Composer, p2 as Int)
            3 -> ToolBarKt.toolbarTitle(target as String, value, argument as Int?, p1 as Composer, p2 as Int)
            4 -> SnackbarKt.d(value, target as SnackbarData, argument as String, p1 as Composer, p2 as Int)
            5 -> TagDeliveryStatusActivity.screenContent(
                target as TagDeliveryStatusActivity,
                argument as List<*>,
                value,
                p1 as Composer,
                p2 as Int
            )
            6 -> TagPortabilityActivity.screenContent(
                target as TagPortabilityActivity,
                argument as TagPortabilityBody,
                value,
                p1 as Composer,
                p2 as Int
            )
            else -> {
                // Here `value` is the tag order id, and `argument` holds the vehicles used to
                // build the portability request.
                val activity = target as TagReleaseActivity
                val vehicles = argument as List<*>
                val type = p1 as String
                val vehicle = p2 as TagOrderVehicle?
                when (type) {
                    "vehicle" -> {
                        // The selected vehicle is stored before the flag is set, so anything
                        // reacting to the flag already sees the vehicle. A null vehicle still sets
                        // the flag.
                        activity.selectedVehicle.value = vehicle
                        activity.vehicleSelected.value = true
                    }
                    "home" -> {
                        // The tracking event is sent before the dashboard starts. Setting the
                        // intent's flags replaces any flags it already had.
                        AnalyticsTracker.getInstance(activity).track("go_to_tag")
                        val intent = Intent(activity, TagDashboardActivity::class.java)
                        intent.flags = 67141632
                        activity.startActivity(intent)
                        // The exit transition is applied after `startActivity` and before the
                        // activity finishes with `finishAfterTransition`.
                        activity.applyExitTransition()
                        activity.finishAfterTransition()
                    }
                    "submit" -> {
                        // The body pairs an empty string with all stored vehicles, not only the
                        // selected one.
                        val body = TagPortabilityBody("", vehicles)
                        val intent = Intent(activity, TagPortabilityActivity::class.java)
                        // The request code and the order id taken from `value` travel as extras
                        // alongside the body. The result comes back through `portabilityLauncher`,
                        // not through `startActivityForResult`.
                        intent.putExtra("REQUEST_CODE", 377)
                        intent.putExtra("tagOrderId", value)
                        intent.putExtra("body", body)
                        activity.portabilityLauncher.launch(intent)
                        activity.applyForwardTransition()
                    }
                }
                // An unrecognised action string falls through every case and returns Unit with no
                // effect.
                Unit
            }
        }
    }
}
