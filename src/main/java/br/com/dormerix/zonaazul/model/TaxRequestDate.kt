package br.com.dormerix.zonaazul.model

/**
 * The header of a vehicle's debit list: the reference date text of the lookup and whether it is
 * being reloaded.
 */
data class TaxRequestDate(
    val text: String?,
    val loading: Boolean,
)
