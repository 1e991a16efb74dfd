package app.ipva.ui

/**
 * The steps of the licensing checkout (VehicleLicensingActivity's nav host): the vehicle search,
 * the checkout, its payment options and the detail. route is the step's navigation route, its name.
 */
enum class LicensingStep {
    VehicleSearch,
    Checkout,
    PaymentOption,
    Detail;

    val route: String get() = name
}
