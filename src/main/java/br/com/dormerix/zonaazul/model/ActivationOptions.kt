package br.com.dormerix.zonaazul.model

/**
 * What an activation may be (POST cad/activation/prepare): the places (each with its zone types)
 * or the zone types, the time options, the schedule, a warning to confirm first, and the micro
 * insurance offered with it.
 */
data class ActivationOptions(
    val locations: List<PrepareLocation?>? = null,
    val zoneTypes: List<ZoneType>? = null,
    val options: List<Extend>? = null,
    val schedule: Schedule? = null,
    val warning: String? = null,
    val microInsurance: MicroInsurance? = null,
)
