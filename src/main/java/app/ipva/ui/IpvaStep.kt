package app.ipva.ui

/**
 * The steps of the IPVA checkout (VehicleNewIpvaActivity's nav host): the checkout, its payment
 * options and the tax detail. route is the step's navigation route, its name.
 */
enum class IpvaStep {
    Checkout,
    PaymentOption,
    Detail;

    val route: String get() = name
}
