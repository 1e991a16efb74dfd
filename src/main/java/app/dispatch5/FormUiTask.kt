package app.dispatch5

/**
 * UI-thread step of a ZulForm screen (SwitchLambda kind 12 posts it with runOnUiThread): kind 0
 * hides the screen's loading view, as hideLoading does.
 */
class FormUiTask(private val activity: BaseZulFormActivity, private val kind: Int) : Runnable {

    override fun run() {
        activity.loadingView?.hide()
    }
}
