package br.com.dormerix.zonaazul.model.form

import br.com.dormerix.zonaazul.model.VehiclePlate

/**
 * The hybrid quote's screen (insurance/quote/bpo, transmission/hybrid, quote/select): its icon,
 * title and text, the vehicle's plate and the quote offered.
 */
data class InsuranceHybrid(
    val icon: String? = null,
    val title: String? = null,
    val text: String? = null,
    val vehicle: VehiclePlate? = null,
    val quote: InsuranceQuote? = null,
)
