package app.base

import app.sheet.IndexCallback
import app.sheet.PollSheetListener

/**
 * The document and poll sheets' listener of the vehicle debit screens. The document sheet closes
 * with 1 (confirmed: the poll, when the checkout has one, then the payment options), 0 (the other
 * button) or 2 (swiped away); only a confirmation goes on.
 */
class DebitSheetListener(val activity: BaseVehicleDebitsActivity) : IndexCallback, PollSheetListener {

    override fun onIndexSelected(i: Int) {
        if (i != 1) return
        val poll = activity.checkout?.poll
        if (poll != null && poll.isNotEmpty()) {
            activity.confirmSheet?.poll = poll
            activity.confirmSheet?.show()
        } else {
            activity.showPaymentOptions()
        }
    }
}
