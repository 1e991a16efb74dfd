package app.installment

import android.view.View
import app.ui.widgets.DismissEventListener
import app.ui.widgets.ItemEventListener
import app.ui.widgets.LongPressCallback
import br.com.dormerix.zonaazul.activity.dialog.ProductBuyDialog
import br.com.dormerix.zonaazul.model.Comparable
import br.com.dormerix.zonaazul.model.MonthlyPayment

/**
 * ProductBuyDialog's listener on its installment sheet (a picked installment becomes the selected
 * monthly payment; the sheet's close is handled by AnimationEndListener through [dialog]) and on
 * its slide-to-pay control (a completed slide confirms the payment).
 */
class InstallmentSheetListener(@JvmField val dialog: ProductBuyDialog) : ItemEventListener, DismissEventListener, LongPressCallback {

    override fun onItemSelected(v: View, item: Comparable) {
        val payment = item as? MonthlyPayment ?: return
        dialog.selectedMonthlyPayment = payment
        dialog.binding.setSelectedMonthlyPayment(payment)
        // The dialog's content, hidden while the sheet asked for the first choice, shows the payment to confirm.
        dialog.binding.contentView.visibility = View.VISIBLE
    }

    override fun onLongPress() {
        dialog.confirmPayment(false)
    }
}
