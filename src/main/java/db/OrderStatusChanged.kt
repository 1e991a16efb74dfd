package db

/** Emitted on the toll-tag order view model's events when a paid order's status arrives. */
object OrderStatusChanged
