package br.com.dormerix.zonaazul.model.form

/** What the quote flow needs before it starts for a vehicle (insurance/quote/prepare): the form to fill. */
data class InsurerPrepare(val formId: String? = null)
