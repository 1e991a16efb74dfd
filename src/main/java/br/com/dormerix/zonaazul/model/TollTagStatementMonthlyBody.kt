package br.com.dormerix.zonaazul.model

/**
 * Asks for a month's toll-tag statement of a vehicle to be sent by e-mail; month is 1 to 12.
 */
class TollTagStatementMonthlyBody(
    val month: Int,
    val year: Int,
    val registrationPlate: String?,
    val email: String?
)
