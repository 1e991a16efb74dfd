package br.com.dormerix.zonaazul.model

import java.util.Date

/**
 * The checkout of a vehicle's taxes (IPVA / licensing / fines pre-checkout and checkout): the
 * taxes it charges, the amounts, the payment options and preferred method, whether paying is
 * enabled or one option only may be picked, the order already made, the status or success
 * texts, the poll to answer first and the benefits button. It travels between the debit screens
 * as the "vehicleTaxesCheckout" extra; being a JSON response, it is parceled as its JSON.
 */
data class VehicleTaxesCheckout(
    val title: String? = null,
    val items: List<VehicleTaxes>? = null,
    val subtotal: Float? = null,
    val serviceFee: Float? = null,
    val transactionCost: Float? = null,
    val total: Float? = null,
    val totalDisplay: Float? = null,
    val paymentOptions: List<PaymentOption>? = null,
    val preferredPaymentMethod: PaymentMethod? = null,
    val paymentEnabled: Boolean = false,
    var singleChoice: Boolean = false,
    val hasPendingLicensing: Boolean? = null,
    val order: TaxDebitOrder? = null,
    val referenceDate: Date? = null,
    val footerPaymentText: String? = null,
    val successMessage: Message? = null,
    val statusInformation: VehicleTaxesStatusInformation? = null,
    val poll: List<PollQuestions>? = null,
    val benefitsButton: BenefitsButton? = null,
) : JsonParcelable {

    /** The button that opens the benefits offer shown with a 201 checkout. */
    data class BenefitsButton(val title: String? = null)

    companion object {
        @JvmField
        val CREATOR = jsonParcelCreator<VehicleTaxesCheckout>()
    }
}
