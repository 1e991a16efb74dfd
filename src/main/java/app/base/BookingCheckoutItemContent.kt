package app.base

/** The activation screen's delayed tasks are DelayedAction's kinds (the screen names them so). */
typealias BookingCheckoutItemContent = DelayedAction
