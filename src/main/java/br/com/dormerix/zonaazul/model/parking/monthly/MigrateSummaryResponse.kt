package br.com.dormerix.zonaazul.model.parking.monthly

import br.com.dormerix.zonaazul.model.SimpleText

/**
 * The migration summary (POST migrate/summary): its id (the confirm request sends it), the
 * company's invoice data when the contract is a company's, and the payment method's info sheet.
 */
data class MigrateSummaryResponse(
    val id: Long? = null,
    val legalPerson: LegalPerson? = null,
    val paymentInfo: SimpleText? = null,
)
