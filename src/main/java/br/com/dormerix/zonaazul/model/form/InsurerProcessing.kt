package br.com.dormerix.zonaazul.model.form

/**
 * The insurance checkout's processing answer (GET insurance/checkout/processing): which layout the
 * quote screen shows (DETAILED or the simple one), the vehicle's model line, the detail sections,
 * the quote being contracted and the contracting details listed under the IOF header.
 */
data class InsurerProcessing(
    val layout: String? = null,
    val vehicleModel: String? = null,
    val sections: List<InsurerDetailSection>? = null,
    val quote: InsuranceQuote? = null,
    val contractingDetails: List<String>? = null,
)
