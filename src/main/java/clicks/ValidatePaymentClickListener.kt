package clicks

import android.app.Activity
import android.view.View

/** The payment validation's cancel question: 0 confirms the cancellation (RESULT_OK), 1 keeps on. */
class ValidatePaymentClickListener(val activity: Activity, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        activity.setResult(if (kind == 0) Activity.RESULT_OK else Activity.RESULT_CANCELED)
        activity.finish()
    }
}
