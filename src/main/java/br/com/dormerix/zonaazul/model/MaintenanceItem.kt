package br.com.dormerix.zonaazul.model

import java.util.Date

/**
 * One review of a vehicle's maintenance timeline: the odometer and date it was done, its id once
 * saved, and the parts reviewed.
 */
class MaintenanceItem(
    var odometer: Long? = null,
    var date: Date? = null,
    var id: Long? = null,
    var selected: Boolean = false,
    var items: List<CarPartReview>? = null
)
