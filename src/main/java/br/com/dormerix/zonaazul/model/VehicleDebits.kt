package br.com.dormerix.zonaazul.model

/** A vehicle's debits as the payment provider lists them (provider tickets answer). */
data class VehicleDebits(val debits: List<TaxDebitInfo>? = null)
