package br.com.dormerix.zonaazul.activity

/**
 * The kind of vehicle, by the name Vehicle.type carries, whose trade-in authorization
 * (Vehicle.authorizedUntil) WelcomeActivity clears on a new login. Not the registration model
 * br.com.dormerix.zonaazul.model.VehicleType, which its users import by name.
 */
enum class VehicleType {
    AUTO
}
