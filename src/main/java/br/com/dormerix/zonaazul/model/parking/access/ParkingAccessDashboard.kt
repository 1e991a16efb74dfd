package br.com.dormerix.zonaazul.model.parking.access

/** The parking-access home: credits per vehicle type and an order still pending payment. */
class ParkingAccessDashboard(
    val balance: List<ParkingAccessBalance>? = null,
    val pendingOrder: ParkingAccessOrder? = null
)
