package br.com.dormerix.zonaazul.model

/** The fuel control's dashboard (FuelingService): the vehicle's fuelings, newest first. */
data class FuelControlDashboard(
    val fuelingList: List<Fueling>? = null,
)
