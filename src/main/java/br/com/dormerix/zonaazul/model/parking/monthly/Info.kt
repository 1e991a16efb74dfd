package br.com.dormerix.zonaazul.model.parking.monthly

/**
 * Marks that a company buyer's plan is invoiced: its presence selects the contract sheet, which
 * shows its title and subtitle.
 */
class Info(
    val title: String? = null,
    val subtitle: String? = null,
)
