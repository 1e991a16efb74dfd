package br.com.dormerix.zonaazul.model.parking.monthly

/**
 * A day of the month on which a monthly-parking contract is billed: its label ("Dia 10") and the
 * day number.
 */
class BillingDay(
    var title: String? = null,
    var value: Int? = null
)
