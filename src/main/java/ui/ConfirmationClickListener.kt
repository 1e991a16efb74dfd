package ui

import android.app.Activity
import android.view.View
import br.com.dormerix.zonaazul.activity.ValidateDocumentConfirmationActivity

/**
 * The buttons of a confirmation screen. On the confirmation dialog: 0 confirms (RESULT_OK with
 * the extras it was opened with, e.g. revisionId), 1 close and 2 a tap outside cancel. On the
 * document picture preview: 0 leaves the capture flow (result 5, which the camera screen hands on),
 * 1 goes back to take it again, 2 sends the picture (RESULT_OK with pictureFile and documentType).
 */
class ConfirmationClickListener(val activity: Activity, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        if (activity is ValidateDocumentConfirmationActivity) {
            when (kind) {
                0 -> activity.setResult(5, activity.intent)
                2 -> activity.setResult(Activity.RESULT_OK, activity.intent)
            }
        } else if (kind == 0) {
            activity.setResult(Activity.RESULT_OK, activity.intent)
        }
        activity.finish()
    }
}
