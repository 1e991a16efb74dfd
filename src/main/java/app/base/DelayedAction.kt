/*
 * Runs one of several deferred UI actions on an ActivationActivity2, chosen by kind when run()
 * executes. The actions are an exact-alarm permission prompt, showing or hiding the footer,
 * scrolling to the bottom, and showing or hiding the loading view. Every branch except the prompt
 * goes through the activity's binding, so the activity's views must exist when the runnable runs.
 */
package app.base

import android.app.Activity
import android.view.View
import br.com.dormerix.zonaazul.utils.AppUtils
import br.com.jalravo.R
import listeners.DialogClickListener

class DelayedAction(val target: ActivationActivity2, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val activity: Activity = target
                val spaceDialog = AppUtils
                    .createDialogBuilder(activity)
                    .setTitle(R.string.global_dialog_warning_title)
                    .setMessage(R.string.alarm_permission_request_dialog)
                    .setPositiveButton(
                        R.string.global_yes,
                        // Yes opens the exact-alarm settings (DialogClickListener's kind 3).
                        DialogClickListener(
                            activity,
                            3
                        )
                    )
                    .setNeutralButton(
                        R.string.global_no,
                        DismissDialogListener(4)
                    )
                    .create()
                // The dialog is shown only while the activity is not finishing, because showing a
                // window for a finishing activity can fail.
                if (!activity.isFinishing) {
                    spaceDialog.show()
                }
            }
            1 -> BaseActivity2.setViewVisibility(target.binding().footerView, true)
            2 -> target.binding().scrollView.fullScroll(View.FOCUS_DOWN)
            3 -> BaseActivity2.setViewVisibility(target.binding().footerView, true)
            4 -> {
                // INVISIBLE hides the tooltip but keeps its layout space, unlike GONE.
                target.binding().tooltipView.visibility = View.INVISIBLE
                BaseActivity2.setViewVisibility(target.binding().footerView, false)
            }
            5 -> target.binding().loadingView.show()
            6 -> BaseActivity2.setViewVisibility(target.binding().footerView, true)
            else -> target.binding().loadingView.hide()
        }
    }
}
