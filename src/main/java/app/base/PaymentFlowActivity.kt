package app.base

import br.com.dormerix.zonaazul.model.PaymentMethod
import br.com.dormerix.zonaazul.model.PaymentOption

/** A screen that picks a payment option in two steps: the pending choice, and whether it was cleared. */
interface PaymentFlowActivity {
    var pendingPaymentMethod: PaymentMethod?
    var pendingPaymentOption: PaymentOption?
    var selectionCleared: Boolean
}
