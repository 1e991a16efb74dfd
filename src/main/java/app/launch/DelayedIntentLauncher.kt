package app.launch

import android.content.Intent
import app.base.BaseActivity2

/**
 * Starts an intent later, from DelayedTasks. Kind 16: the inbox web view opened from a
 * notification, started as BaseActivity2.openInboxWebView starts it at once.
 */
class DelayedIntentLauncher(private val kind: Int, private val activity: BaseActivity2, private val intent: Intent) : Runnable {
    override fun run() {
        if (kind == 16) {
            activity.startActivityForResult(intent, 0)
        }
    }
}
