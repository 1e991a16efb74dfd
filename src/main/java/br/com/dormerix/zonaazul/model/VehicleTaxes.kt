package br.com.dormerix.zonaazul.model

/**
 * One tax of a vehicle's debit checkout (an IPVA installment, a licensing fee, a fine): its id,
 * texts, due status ("SOON" shows a warning), amounts, the debits it groups (the licensing list
 * expands them) and, for a toggle row, the form action and value type it sets; a summary row's amount and
 * button style (NEGATIVE for a discount). The IPVA screen
 * attaches the vehicle and the lookup's date header before showing it. It arrives as JSON and
 * travels as the "selectedInstallment" extra, parceled as its JSON like [VehicleTaxesCheckout].
 */
data class VehicleTaxes(
    val id: Long? = null,
    val title: String? = null,
    val description: String? = null,
    val dueStatus: String? = null,
    var footerPaymentText: String? = null,
    val total: Float? = null,
    val subtotal: Float? = null,
    val totalDisplay: Float? = null,
    val debits: List<VehicleTaxes>? = null,
    val action: String? = null,
    val valueType: String? = null,
    var vehicle: Vehicle? = null,
    var taxRequestDate: TaxRequestDate? = null,
    val amount: Float? = null,
    val style: String? = null,
    val paymentOptions: List<PaymentOption>? = null,
) : JsonParcelable {

    companion object {
        @JvmField
        val CREATOR = jsonParcelCreator<VehicleTaxes>()
    }
}
