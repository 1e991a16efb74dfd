package app.base

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.runtime.MutableState
import app.display.TaskRunner
import br.com.dormerix.zonaazul.activity.TypeFormWebViewActivity
import br.com.dormerix.zonaazul.activity.WebViewActivity

/**
 * The WebViewClient of the web screens; [kind] says whose: 0 TypeFormWebViewActivity, 1
 * WebViewActivity, 2 the booking screens' compose WebView, whose [activity] is the loading state
 * that BookingCallback set to true while it built the view.
 * When a page finishes, its loader goes (and WebViewActivity's accept button is enabled; the
 * compose WebView shows); a WebViewActivity form that sends its answers hands them back (onPageStarted). WebViewActivity hands a link that is not http(s) to the app that
 * opens it (TaskRunner kind 27).
 */
class ActivityHolder(@JvmField val activity: Any, @JvmField val kind: Int) : WebViewClient() {

    /**
     * WebViewActivity's form page sent (a GET form sent back to its own address, as the fine appeal's form is): its
     * answers, the address's query, go back to the screen that opened it as "typeform_response", with RESULT_OK.
     */
    override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        val screen = activity as? WebViewActivity ?: return
        if (kind != 1 || screen.url == null || url == null || !url.startsWith(screen.url + "?")) return
        screen.setResult(Activity.RESULT_OK, Intent().putExtra("typeform_response", Uri.parse(url).encodedQuery))
        screen.finish()
    }

    override fun onPageFinished(view: WebView, url: String?) {
        super.onPageFinished(view, url)
        when (kind) {
            0 -> (activity as TypeFormWebViewActivity).b.loadingView.hide()
            1 -> {
                val screen = activity as WebViewActivity
                screen.binding.loadingView.hide()
                screen.binding.acceptButton.isEnabled = true
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                (activity as MutableState<Boolean>).value = false
                view.visibility = View.VISIBLE
            }
        }
    }

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        val uri: Uri = request.url
        val scheme = uri.scheme
        if (kind != 1 || scheme.equals("http", true) || scheme.equals("https", true)) {
            return false
        }
        TaskRunner(27, this, Intent(Intent.ACTION_VIEW, uri)).run()
        return true
    }
}
