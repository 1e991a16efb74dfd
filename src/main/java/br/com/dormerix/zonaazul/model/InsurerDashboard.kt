package br.com.dormerix.zonaazul.model

import br.com.dormerix.zonaazul.model.form.VehicleModelValue

/**
 * The insurance home of one plate (InsuranceService.getInsurerHome): its title and the vehicle
 * model the quote starts from, which the dashboard screen lets the user pick or search.
 */
data class InsurerDashboard(
    val title: String? = null,
    val vehicle: VehicleModelValue? = null,
)
