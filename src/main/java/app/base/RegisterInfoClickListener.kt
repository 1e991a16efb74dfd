/*
 * Click listener for the register-info screen whose action is fixed by the id given at
 * construction. 0 hides the keyboard and schedules UiTask 9, 1 flips the CPF flag, and 2 opens the
 * terms page. Any other id returns the entered document to the caller.
 */
package app.base

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.inputmethod.InputMethodManager

import app.dispatch.AnalyticsTracker
import app.events2.UiTask
import br.com.dormerix.zonaazul.activity.RegisterInfoActivity
import br.com.dormerix.zonaazul.activity.WebViewActivity
import br.com.dormerix.zonaazul.utils.DelayedTasks
import br.com.jalravo.R

class RegisterInfoClickListener(
    private val activity: RegisterInfoActivity,
    private val id: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (id) {
            0 -> {
                // Dismiss keyboard
                val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(activity.binding.root.windowToken, 0)
                // The UiTask runs 300 ms later, after the keyboard hide has been requested.
                DelayedTasks.postDelayed(activity, UiTask(activity, 9), 300L, false)
            }
            1 -> {
                activity.cpfFlag = !activity.cpfFlag
                // The binding gets the new value so the layout shows the toggled flag.
                activity.binding.setCpfFlag(activity.cpfFlag)
            }
            2 -> {
                val intent = Intent(activity, WebViewActivity::class.java)
                intent.putExtra("EXTRA_TRACKING_SCREEN_NAME", AnalyticsTracker.screenName(null, R.string.screen_crv_terms, activity))
                // SINGLE_TOP stops a second WebViewActivity from being created if one is already
                // on top.
                intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
                intent.putExtra("title", activity.getString(R.string.global_terms_title))
                intent.putExtra("url", activity.getString(R.string.webview_url) + "/termos-de-uso.html?type=CRV")
                activity.startActivity(intent)
                activity.animateForwardTransition()
            }
            else -> {
                activity.intent.putExtra("document", activity.inputText.text)
                // -1 is Activity.RESULT_OK; the document text goes back in the activity's own
                // launching intent, which is returned as the result data.
                activity.setResult(-1, activity.intent)
                activity.finish()
                activity.animateSlideInLeft()
            }
        }
    }
}
