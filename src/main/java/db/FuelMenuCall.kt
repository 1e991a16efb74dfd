package db

/** FuelDashboardActivity's request for the fuel menu of a vehicle (GET fuel/dashboard?registrationPlate). */
class FuelMenuCall(@JvmField val registrationPlate: String?)
