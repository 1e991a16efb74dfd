package br.com.dormerix.zonaazul.model.form

/**
 * Request body of the quote selection: which insurance quote the user picked for which vehicle.
 */
class InsurerQuoteSelectBody(val quoteId: Any?, val registrationPlate: String?)
