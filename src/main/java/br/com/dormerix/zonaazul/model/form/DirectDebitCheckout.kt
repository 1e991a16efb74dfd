package br.com.dormerix.zonaazul.model.form

import br.com.dormerix.zonaazul.model.JsonParcelable
import br.com.dormerix.zonaazul.model.Message
import br.com.dormerix.zonaazul.model.MonthlyPayment
import br.com.dormerix.zonaazul.model.Processor
import br.com.dormerix.zonaazul.model.jsonParcelCreator

/**
 * The direct debit created for an insurance quote
 * (POST insurance/checkout/pre-checkout/direct-debit): the bank, agency and account the payment
 * screen shows, and the processor, message and monthly payments the payment dialog offers. Handed
 * on as the "directDebitCheckout" extra, parceled as its JSON.
 */
data class DirectDebitCheckout(
    val bankCode: Int? = null,
    val agency: Int? = null,
    val accountNumber: Int? = null,
    val accountDigit: String? = null,
    val processor: Processor? = null,
    val message: Message? = null,
    val monthlyPayments: List<MonthlyPayment>? = null,
) : JsonParcelable {

    companion object {
        @JvmField
        val CREATOR = jsonParcelCreator<DirectDebitCheckout>()
    }
}
