package br.com.dormerix.zonaazul.model.parking.monthly

/**
 * The garage of a monthly-parking credential or plan list (read with Gson): its id, name and
 * address, and, for a contract being migrated, the old garage's id (garageId).
 */
class ParkingGarage(
    var id: Long? = null,
    var name: String? = null,
    var address: String? = null,
    var garageId: Long? = null,
)
