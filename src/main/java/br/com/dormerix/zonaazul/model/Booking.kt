package br.com.dormerix.zonaazul.model

/** An Estapar place where parking can be booked (estapar/local, filtered like the garages): its id, name, address and position. */
data class Booking(
    val id: String? = null,
    val name: String? = null,
    val address: String? = null,
    val latitude: Double? = null,
    val longitude: Double? = null,
)
