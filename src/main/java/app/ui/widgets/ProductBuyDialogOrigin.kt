package app.ui.widgets

import br.com.dormerix.zonaazul.activity.dialog.ProductBuyDialog

/**
 * The origin AnimationEndListener kind 0 tags the payment confirmation screen with when the
 * installment sheet closes: the dialog's normalized payment type, as its own bindPaymentMethod tags it.
 */
internal val ProductBuyDialog.screenOrigin: String?
    get() = paymentTypeNormalized
