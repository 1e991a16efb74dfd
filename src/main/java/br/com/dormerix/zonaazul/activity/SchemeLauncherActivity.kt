/*
 * Turns an incoming link into the app's own scheme and hands it to DeepLinkRouter. The link comes
 * from the intent data or, when that is null, from a "route" string extra. Https links under
 * either of two configured host-and-path prefixes are rewritten, and other strings pass through
 * unchanged. Adjust sees the raw intent data before that fallback. The router also gets whether
 * the activity was launched from history and whether SessionManager2 has a current user.
 */
package br.com.dormerix.zonaazul.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import app.base.BaseActivity2
import app.session2.SessionManager2
import br.com.dormerix.zonaazul.utils.DeepLinkRouter
import br.com.jalravo.R
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustDeeplink

class SchemeLauncherActivity : BaseActivity2(

) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val scheme = getString(R.string.scheme_host)
        val schemePathPrefix = getString(R.string.scheme_path_prefix)
        val schemePrefix = "https://$scheme$schemePathPrefix"
        val schemeDebits = getString(R.string.scheme_host_debits)
        val schemePathPrefixDebits = getString(R.string.scheme_path_prefix_debits)
        val schemePrefixDebits = "https://$schemeDebits$schemePathPrefixDebits"
        val intent = getIntent()
        var data = intent.getData()
        Adjust.processDeeplink(AdjustDeeplink(data), applicationContext)
        if (data == null) {
            val route = intent.getStringExtra("route")
            if (route != null) {
                data = Uri.parse(route)
            }
        }
        val dataString = data?.toString()
        // Only http strings are rewritten, so a link already in the custom scheme, or a null one,
        // skips both branches.
        if (dataString != null && dataString.startsWith("http")) {
            if (dataString.startsWith(schemePrefix)) {
                val path = if (data!!.getPath() != null) data.getPath()!!.replace(schemePathPrefix, "") else null

                val fromToScheme =
                    ("" + getString(R.string.scheme) +
                            (if (path != null && path.length != 0) ":/" else "://"))
                val fromToPath = dataString.replace(schemePrefix, fromToScheme)
                data = Uri.parse(fromToPath)
            } else if (dataString.startsWith(schemePrefixDebits)) {
                val path = if (data!!.getPath() != null) data.getPath()!!.replace(schemePathPrefixDebits, "") else null

                val fromToPath: String
                when (path) {
                    "/multas" -> fromToPath = "/fines"
                    "/licenciamento" -> fromToPath = "/licensing"
                    "/ipva" -> fromToPath = "/ipva"
                    else -> fromToPath = "/taxes"
                }
                val fromToScheme = (if (fromToPath.length > 0) getString(R.string.scheme) + ":/" + fromToPath else getString(
                    R.string.scheme
                ) + "://")
                Log.i("SCHEME>", "path: " + path + " -> fromToPath: " + fromToPath + "\n dataString: " + fromToScheme)
                data = Uri.parse(fromToScheme)
            }
        }

        val user = SessionManager2.getCurrentUser()
        markInboxMessageRead(intent.getStringExtra("messageId"), "PUSH")
        DeepLinkRouter.routeDeepLink(
            this, data,
            (intent.getFlags() and Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) > 0, (user != null), false
        )
    }
}
