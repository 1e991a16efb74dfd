package br.com.dormerix.zonaazul.model

/** A vehicle's activation funds (GET cad/activation/funds): the vehicle, with its credits. */
data class ActivationFunds(
    val vehicle: Vehicle? = null,
)
