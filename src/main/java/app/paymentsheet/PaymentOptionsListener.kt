package app.paymentsheet

import br.com.dormerix.zonaazul.model.PaymentOption

/**
 * What the payment-options sheet of a checkout tells its screen: the options are asked for, an
 * option is tapped, and an option is confirmed.
 */
interface PaymentOptionsListener {
    fun onPaymentOptionsRequested()

    fun onPaymentOptionClicked(paymentOption: PaymentOption?)

    fun onPaymentOptionSelected(paymentOption: PaymentOption?)
}
