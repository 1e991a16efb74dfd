package base

import android.view.View
import br.com.dormerix.zonaazul.activity.VehicleTaxesDashboardActivity
import org.json.JSONObject

/**
 * Taps on the taxes dashboard header: the remote config "taxes_header_action" holds one action
 * (url, type, id) per tappable part; index 0 is the banner image, 1 the first card, 2 the second
 * card. The chosen entry goes to the screen's hero banner handling; a missing entry does nothing.
 */
class HeaderActionListener(
    private val activity: VehicleTaxesDashboardActivity,
    private val actions: JSONObject?,
    private val index: Int,
) : View.OnClickListener {

    override fun onClick(view: View) {
        val entry = actions?.optJSONObject(KEYS.getOrElse(index) { return }) ?: return
        activity.handleHeroBanner(entry)
    }

    companion object {
        /** The config's key of each index (assumed: no config sample in the tree). */
        val KEYS = listOf("banner", "first_card", "second_card")
    }
}
