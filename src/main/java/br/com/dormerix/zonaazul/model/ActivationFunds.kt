package br.com.dormerix.zonaazul.model

/** A vehicle's activation funds (GET cad/activation/funds): the vehicle and its credits. */
data class ActivationFunds(
    val vehicle: VehicleFunds? = null,
) {
    /** The vehicle whose credits are listed. */
    data class VehicleFunds(val funds: List<Funds>? = null)
}
