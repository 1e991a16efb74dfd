package base

import app.base.CallbackDispatcher
import app.report.ReportHandler
import app.sheet.ActionCallback
import br.com.dormerix.zonaazul.activity.PixPaymentActivity

/**
 * The Pix screen's cancel sheet: sliding to confirm (or closing the sheet) answers the cancel
 * question (the order's cancel request goes out only on a confirm, see CallbackDispatcher's
 * onConfirm), the report button reports a problem as the help list's REPORT does.
 */
class CancelSheetListener(private val activity: PixPaymentActivity, private val kind: Int) : ActionCallback {

    override fun onAction() {
        ReportHandler.report()
    }

    override fun onToggle(z: Boolean) {
        CallbackDispatcher(activity, kind).onConfirm(z)
    }
}
