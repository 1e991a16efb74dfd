package fuel

/** The mileage typed on the receipt was saved: the screen confirms and reloads the receipt. */
object MileageSaved
