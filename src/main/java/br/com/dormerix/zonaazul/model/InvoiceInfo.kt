package br.com.dormerix.zonaazul.model

/**
 * Marks that a receipt has an invoice: the detail screen shows its invoice button when the
 * receipt carries one, and reads nothing from it.
 */
class InvoiceInfo
