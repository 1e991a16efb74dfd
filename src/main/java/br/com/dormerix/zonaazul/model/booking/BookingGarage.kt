package br.com.dormerix.zonaazul.model.booking

/**
 * The garage a booking fare is for (read with Gson): its id and name, its address (street,
 * number, district) and the route link that opens it in a maps app.
 */
data class BookingGarage(
    val garageId: Long? = null,
    val name: String? = null,
    val street: String? = null,
    val number: String? = null,
    val district: String? = null,
    val urlGarageRoute: String? = null,
)
