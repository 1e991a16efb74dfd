package br.com.dormerix.zonaazul.model

import java.util.Date

/**
 * Saves a review on the timeline (MaintenanceService.updateMaintenanceTimeline): the review's id
 * when it is edited, its date, the odometer in km and the parts selected.
 */
class MaintenanceRequest(
    val id: Long?,
    val date: Date?,
    val odometer: Long?,
    val items: List<CarPartReview?>?
)
