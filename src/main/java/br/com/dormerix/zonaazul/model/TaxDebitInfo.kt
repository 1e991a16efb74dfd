package br.com.dormerix.zonaazul.model

/**
 * A vehicle tax debit as the debits screens list it: its payment reference code (copied to the
 * clipboard), its order once one exists, and the debits grouped under it.
 */
data class TaxDebitInfo(
    val referenceCode: String? = null,
    val order: TaxDebitOrder? = null,
    val grouped: List<TaxDebitInfo>? = null,
    val id: Long? = null,
    /** Ticked in the fines list for payment. */
    var selected: Boolean? = null,
)
