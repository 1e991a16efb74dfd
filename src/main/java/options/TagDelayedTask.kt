package options

import android.content.Intent
import app.ui.widgets.TagPagerState
import br.com.dormerix.zonaazul.activity.WebViewActivity
import br.com.dormerix.zonaazul.activity.tag.TagDashboardActivity
import br.com.dormerix.zonaazul.model.KeyValue
import br.com.dormerix.zonaazul.utils.AppUtils
import br.com.jalravo.R

/**
 * Runs 300 ms after the tag pager's options combo closed on [option] (CallbackRouter kind 19):
 * mode 0 a dashboard action (REQUEST_TAG opens the tag request, ACTIVATE_TAG the tag scan; the other
 * actions and modes 1 (TAG_OTHER, reported as TAG_PROBLEM) and 2 open the remote "tag_actions_url"
 * form with the action, as the dashboard's tag menu does).
 */
class TagDelayedTask(val state: TagPagerState, val option: KeyValue?, val mode: Int) : Runnable {
    override fun run() {
        val activity = state.activity as? TagDashboardActivity ?: return
        val key = option?.key ?: return
        if (mode == 0 && key == "REQUEST_TAG") return activity.openRequest(null, "TAG_REQUEST", null)
        if (mode == 0 && key == "ACTIVATE_TAG") return activity.openTollTagScan()
        val baseUrl = AppUtils.getRemoteString("tag_actions_url")
        if (baseUrl.isNullOrEmpty()) return
        val separator = if (baseUrl.contains("?")) "&" else if (baseUrl.contains("typeform")) "#" else "?"
        val action = if (key == "TAG_OTHER") "TAG_PROBLEM" else key
        val intent = Intent(activity, WebViewActivity::class.java)
        intent.putExtra("title", activity.getString(R.string.menu_product_tag))
        intent.putExtra("url", baseUrl + separator + "action=" + action)
        intent.putExtra("forceFirstName", true)
        activity.startActivity(intent)
        activity.animateForwardTransition()
    }
}
