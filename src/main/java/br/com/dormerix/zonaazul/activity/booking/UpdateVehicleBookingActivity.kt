package br.com.dormerix.zonaazul.activity.booking

/** The vehicle edit opened from the MVP booking dashboard (the VEHICLE_ID extra names the vehicle). */
class UpdateVehicleBookingActivity : UpdateVehicleActivity()
