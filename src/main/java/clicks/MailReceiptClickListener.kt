package clicks

import android.app.Activity
import android.view.View
import br.com.dormerix.zonaazul.activity.dialog.MailReceiptDialog

/**
 * The mail dialog's buttons: 0 confirms the mail (RESULT_OK with the extras the caller sent:
 * coupon, order, pending order), 1 cancel and 2 close leave it unsent.
 */
class MailReceiptClickListener(val dialog: MailReceiptDialog, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        if (kind == 0) dialog.setResult(Activity.RESULT_OK, dialog.intent) else dialog.setResult(Activity.RESULT_CANCELED)
        dialog.finish()
    }
}
