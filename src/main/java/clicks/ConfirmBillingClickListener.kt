package clicks

import android.app.Activity
import android.view.View

/**
 * The billing confirmation's confirm button ("Entendi" when [warning]): RESULT_OK to the caller,
 * which turns auto recharge on or off, with the warning flag it opened the dialog with.
 */
class ConfirmBillingClickListener(val activity: Activity, val warning: Boolean) : View.OnClickListener {
    override fun onClick(view: View?) {
        activity.setResult(Activity.RESULT_OK, activity.intent.putExtra("warning", warning))
        activity.finish()
    }
}
