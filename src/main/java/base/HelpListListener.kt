package base

import app.base.PixPaymentCallbacks
import app.sheet.HelpSheetListener
import br.com.dormerix.zonaazul.activity.PixPaymentActivity
import br.com.dormerix.zonaazul.model.BasicOption

/**
 * The Pix screen's help list sheet: its button ("Cancelar pagamento") asks to cancel the payment, as the help
 * menu's CANCEL option does (the cancel sheet, whose slide cancels the pending order).
 */
class HelpListListener(val activity: PixPaymentActivity, val kind: Int) : HelpSheetListener {

    override fun onConfirm() = PixPaymentCallbacks(activity).onItemSelected(activity.binding.helpButton, BasicOption("CANCEL"))
}
