package br.com.dormerix.zonaazul.model.parking.monthly

/**
 * Marks that a company buyer's plan is invoiced: its presence selects the contract sheet, and
 * nothing is read from it.
 */
class Info
