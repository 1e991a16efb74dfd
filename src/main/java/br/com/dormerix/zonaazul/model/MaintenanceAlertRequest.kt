package br.com.dormerix.zonaazul.model

/**
 * Turns a vehicle's review alerts on or off (MaintenanceService.updateMaintenanceAlert).
 */
class MaintenanceAlertRequest(val alertsEnabled: Boolean)
