package app.ui

/**
 * One row of a picker list (the vehicle-state / UF rows: VehicleStateItem shows [fieldName], the
 * selection keeps [id], TagOrderViewModel.setField takes [fieldName]). No caller builds one, so the
 * id's type is the plainest (text).
 */
data class ReservationRequest(
    val id: String? = null,
    val fieldName: String = "",
)
