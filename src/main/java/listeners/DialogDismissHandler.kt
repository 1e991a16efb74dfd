package listeners

import android.app.Activity
import app.ui.widgets.DismissListener
import br.com.dormerix.zonaazul.activity.insurer.insurance.InsurerFormActivity

/** The insurance form's "file sent" notice (kind 22): once it closes, the form ends with RESULT_OK, as its policy step's finish does. */
class DialogDismissHandler(private val activity: InsurerFormActivity, val kind: Int) : DismissListener {

    override fun onDismiss() {
        activity.setResult(Activity.RESULT_OK, activity.intent)
        activity.finish()
        activity.finishTransition()
    }
}
