package w8

import android.app.Activity
import android.view.View

/** The toll tag recharge question: 0 confirms (RESULT_OK with the autoRecharge extra), 1 cancels. */
class RechargeTollTagClickListener(val activity: Activity, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        if (kind == 0) activity.setResult(Activity.RESULT_OK, activity.intent) else activity.setResult(Activity.RESULT_CANCELED)
        activity.finish()
    }
}
