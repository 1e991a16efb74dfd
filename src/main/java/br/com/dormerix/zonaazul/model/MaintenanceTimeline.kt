package br.com.dormerix.zonaazul.model

/**
 * A vehicle's maintenance timeline: its reviews and whether review alerts are on.
 */
class MaintenanceTimeline {
    var timeline: List<MaintenanceItem>? = null
    var alertsEnabled: Boolean? = null
}
