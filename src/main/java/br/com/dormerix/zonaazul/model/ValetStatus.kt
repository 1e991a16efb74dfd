package br.com.dormerix.zonaazul.model

/**
 * The valet flow's step on the ticket screen (EstaparPayTicketActivity's viewModel.screenState).
 * Travels between screens as its ordinal in the "valetState" extra; -1 or an unknown ordinal means
 * REQUEST_VEHICLE_SCREEN, so keep this order.
 */
enum class ValetStatus {
    REQUEST_VEHICLE_SCREEN,
    CONFIRM_PAYMENT_SCREEN,
}
