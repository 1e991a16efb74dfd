package br.com.dormerix.zonaazul.model

/**
 * One page of the toll-tag statement: page number and size, an optional date range, and the
 * vehicle (null for every vehicle of the user).
 */
class TollTagStatementBody(
    val page: Int,
    val size: Int,
    val startDate: String?,
    val endDate: String?,
    val registrationPlate: String?
)
