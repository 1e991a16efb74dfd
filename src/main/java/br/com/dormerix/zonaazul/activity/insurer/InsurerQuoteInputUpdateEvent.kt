package br.com.dormerix.zonaazul.activity.insurer

/**
 * A value picked in one of the quote form's search screens (the bank's name), posted for the form
 * field that opened the search; source is the search screen.
 */
class InsurerQuoteInputUpdateEvent(val source: Any?, val value: String?)
