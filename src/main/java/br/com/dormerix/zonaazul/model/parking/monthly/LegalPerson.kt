package br.com.dormerix.zonaazul.model.parking.monthly

/**
 * The company a monthly-parking plan is bought for (read with Gson); with invoice info the
 * contract sheet is shown before buying.
 */
data class LegalPerson(val invoiceInfo: Info? = null)
