/*
 * One class stands in for four lambdas of the benefits screen, chosen by kind. Kind 0 handles an
 * action and payload pair of strings. Kinds 1 and 2 render the scaffold and the toolbar, and any
 * other kind renders the theme, each through the activity's render functions with the Composer and
 * an Int. The arguments are cast without checks, so other types throw ClassCastException.
 */
package app.ipva.ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.compose.runtime.Composer
import analytics2.DashboardLauncher
import ui.ComposeSpacers
import app.dispatch.AnalyticsTracker
import br.com.dormerix.zonaazul.activity.VehicleTaxesDashboardActivity
import br.com.dormerix.zonaazul.activity.debits.VehicleTaxesBenefitsActivity

// Lambda bridge for the benefits screen: the action handler (kind 0) and its composable contents.
internal class VehicleTaxesCallback internal constructor(
    private val activity: VehicleTaxesBenefitsActivity,
    private val kind: Int,
) : (Any?, Any?) -> Any {
    override fun invoke(first: Any?, second: Any?): Any {
        when (kind) {
            0 -> {
                // This cast is non-null, so a null action throws, while the payload may be null.
                val action = first as String
                val payload = second as String?
                if (action == "confirm") {
                    // A payload other than HOME or IPVA opens nothing, but the analytics event
                    // below is still logged.
                    when (payload) {
                        "HOME" -> {
                            // These flags clear the existing task so the dashboard starts fresh.
                            // The exit transition and finishAfterTransition then close this
                            // screen.
                            activity.startActivity(
                                Intent(activity, VehicleTaxesDashboardActivity::class.java)
                                    .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK),
                            )
                            activity.applyExitTransition()
                            activity.finishAfterTransition()
                        }
                        "IPVA" -> DashboardLauncher(
                            activity,
                            "IPVA",
                        ).launch(0)
                    }
                    // Logged for every confirm action, with the payload as the first parameter.
                    val tracking = Bundle()
                    tracking.putString("event_parameter_1", payload)
                    tracking.putString("event_parameter_2", "campanha benef\u00edcios")
                    AnalyticsTracker.getInstance(activity).logEvent(tracking, "debit_check")
                } else {
                    // A terms action with a null payload does nothing, and any other action is
                    // ignored.
                    if (action == "terms") {
                        if (payload != null) {
                            ComposeSpacers.customTabs().openUrl(activity, Uri.parse(payload))
                        }
                    }
                }
                // Returns Unit to satisfy the Any result of the function type.
                return Unit
            }
            1 -> return VehicleTaxesBenefitsActivity.renderScaffold(activity, first as Composer, second as Int)
            2 -> return VehicleTaxesBenefitsActivity.renderToolBar(activity, first as Composer, second as Int)
            else -> return VehicleTaxesBenefitsActivity.renderTheme(activity, first as Composer, second as Int)
        }
    }
}
